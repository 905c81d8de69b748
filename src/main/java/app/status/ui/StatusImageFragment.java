/*
 * Shows one image from fileList, picked by position, in a zoomable view, with buttons to delete
 * it, save a copy or share it. onCreateView inflates the layout and routes all three buttons to
 * onClick. Each onResume reloads the image and picks the visible buttons from downloadOnly and
 * from whether AdHelper.savedFiles already holds the file's name. Saving copies the file on a
 * background DownloadTask, whose onPostExecute notifies VideoWhatsAppStatusActivity.handler,
 * rescans saved files and switches the button to a check mark. The fragment never assigns
 * fileList, activity or downloadOnly, so its owner must set them before onResume runs.
 */
package app.status.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.mvmaster.activity.VideoWhatsAppStatusActivity;
import com.daltenix.videomaker.mvmaster.modalclass.FileInfo;
import com.daltenix.videomaker.mvmaster.utils.TouchImageView;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;
import com.google.android.exoplayer2.Player;


import app.statussaver.ui.AdHelper;
import app.statussaver.ui.StatusPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class StatusImageFragment extends Fragment implements View.OnClickListener, Player.EventListener {
    /**
     * Index into fileList that every handler reads. It must be valid for the list when onResume or
     * a click runs, or get throws IndexOutOfBoundsException.
     */
    public final int position;
    public File currentFile;
    public Dialog dialog;
    /**
     * True when the page shows an already-saved file: delete is shown and download is hidden.
     * onResume unboxes it, so it must be assigned before the page resumes.
     */
    public Boolean downloadOnly;
    public Activity activity;
    /**
     * Starts empty and is never filled here; the owner puts the status files in it.
     */
    public ArrayList<FileInfo> fileList = new ArrayList<>();
    public ImageView handUpImage;
    public ImageView shareImage;
    public RelativeLayout deleteLayout;
    public RelativeLayout downloadLayout;
    public RelativeLayout shareLayout;
    public TextView statusNameView;
    /**
     * Holds the source file's absolute path handed to DownloadTask, not the destination.
     */
    public String savedPath;
    public TouchImageView imageView;

    @SuppressLint({"ValidFragment"})
    public StatusImageFragment(int n) {
        this.position = n;
    }

    /**
     * The system makes a page again through this one when its screen is made again; the screen
     * takes such pages away, and its pager makes them anew.
     */
    public StatusImageFragment() {
        this(0);
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete does not remove a
     * directory that still has entries.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    /**
     * Linear scan that compares names only, so a different file with the same name counts as
     * downloaded. An empty list gives false.
     */
    public boolean isAlreadyDownloaded(ArrayList<FileInfo> list, String fileName) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (((FileInfo) it.next()).getFileName().equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    public void onClick(View view){
        // The delete, download and share layouts all register this fragment in onCreateView, so
        // the view id picks the action.
        switch (view.getId()) {
            case R.id.relative_layout_delete:
                // The dialog's answer arrives through the static AdHelper.primaryDialogHandler.
                // Installing a new one here replaces the earlier handler, so it is set before
                // show.
                this.dialog = AdHelper.createActionDialog(this.activity, "Are you sure you want to delete all file?");
                AdHelper.primaryDialogHandler = new Handler(new Handler.Callback() {
                    public boolean handleMessage(Message message) {
                        // The file is resolved when the answer comes. In this handler what 1
                        // deletes and what 2 only dismisses; other codes do nothing.
                        File file = new File(StatusImageFragment.this.fileList.get(StatusImageFragment.this.position).getFilePath());
                        int what = message.what;
                        if (what == 1) {
                            message.what = 0;
                            if (StatusImageFragment.this.dialog.isShowing()) {
                                StatusImageFragment.this.dialog.dismiss();
                            }
                            if (file.exists()) {
                                // After deleting, it finishes the activity, shows a toast and
                                // rescans saved files. Each step has its own try, so one failure
                                // does not skip the rest.
                                StatusImageFragment.this.deleteRecursively(file);
                                try {
                                    StatusImageFragment.this.activity.finish();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                try {
                                    Toast.makeText(StatusImageFragment.this.activity, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                try {
                                    AdHelper.scanSavedFiles();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                if (StatusImageFragment.this.dialog.isShowing()) {
                                    StatusImageFragment.this.dialog.dismiss();
                                }
                            }
                        } else if (what == 2) {
                            message.what = 0;
                            if (StatusImageFragment.this.dialog.isShowing()) {
                                StatusImageFragment.this.dialog.dismiss();
                            }
                        }
                        // Returning false lets the Handler also run its own handleMessage after
                        // this callback.
                        return false;
                    }
                });
                this.dialog.show();
                return;
            case R.id.relative_layout_download:
                // Makes sure the save folder exists before any copy or name check.
                if (!StatusPaths.saveFolder.exists()) {
                    StatusPaths.saveFolder.mkdirs();
                }
                this.currentFile = new File(this.fileList.get(this.position).getFilePath());
                // A file whose name is already in savedFiles is not copied again. Only a
                // media-scan broadcast for the source file is sent again.
                if (isAlreadyDownloaded(AdHelper.savedFiles, this.fileList.get(this.position).getFileName())) {
                    Toast.makeText(this.activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                    try {
                        this.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.currentFile)));
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    try {
                        // A source that is gone is not made again; the copy then fails.
                        if (!this.currentFile.exists()) throw new IOException("No status " + this.currentFile);
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    try {
                        // The copy runs off the main thread in DownloadTask, from this source path
                        // to a file of the same name under saveFolderPath.
                        this.savedPath = this.currentFile.getAbsolutePath();
                        File file2 = new File(StatusPaths.saveFolderPath);
                        if (!file2.exists()) {
                            file2.mkdirs();
                        }
                        // The copy keeps the source file's name inside saveFolderPath, so saving a
                        // file twice overwrites it.
                        new DownloadTask(this.activity, this.savedPath, this.currentFile.getName(), new File(file2, this.currentFile.getName()).getAbsolutePath()).execute(new String[0]);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                return;
            case R.id.relative_layout_share:
                // Sharing builds a SEND chooser with the image stream and a promo text. Nothing
                // happens if the file is gone.
                File statusFile = new File(this.fileList.get(this.position).getFilePath());
                this.currentFile = statusFile;
                if (statusFile.exists()) {
                    File shareFile = this.currentFile;
                    if (Build.VERSION.SDK_INT < 24) {
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(shareFile));
                            intent.putExtra("android.intent.extra.TEXT", "\n" + getString(com.karumi.dexter.R.string.app_name) + ",\nPresent your creativity\n\n" + "Download Now :  https://play.google.com/store/apps/details?id=" + this.activity.getPackageName() + "\n\n");
                            intent.addFlags(1);
                            intent.addFlags(2);
                            // Returning here keeps the old-API path from falling through into the
                            // FileProvider branch.
                            this.startActivity(Intent.createChooser(intent, "Share Video using"));
                            return;
                        } catch (ActivityNotFoundException e6) {
                            e6.printStackTrace();
                            return;
                        }
                    }
                    try {
                        // The authority string must match a provider declared in the manifest. An
                        // IllegalArgumentException from getUriForFile is not caught by the
                        // ActivityNotFoundException handler.
                        Uri uri = FileProvider.getUriForFile(this.activity, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", shareFile);
                        Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("image/*");
                        // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and
                        // FLAG_GRANT_WRITE_URI_PERMISSION, which let the receiving app open the
                        // content URI.
                        intent2.addFlags(1);
                        intent2.putExtra("android.intent.extra.STREAM", uri);
                        intent2.putExtra("android.intent.extra.TEXT", "\n" + getString(com.karumi.dexter.R.string.app_name) + ",\nPresent your creativity\n\n" + "Download Now :  https://play.google.com/store/apps/details?id=" + this.activity.getPackageName() + "\n\n");
                        intent2.addFlags(1);
                        intent2.addFlags(2);
                        this.startActivity(Intent.createChooser(intent2, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException e6) {
                        e6.printStackTrace();
                    }
                }
                return;
            default:
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_image, viewGroup, false);
        this.imageView = (TouchImageView) inflate.findViewById(R.id.mImageView);
        this.shareImage = (ImageView) inflate.findViewById(R.id.image_view_share);
        this.handUpImage = (ImageView) inflate.findViewById(R.id.image_view_hand_up);
        // The hand-up hint stays hidden until onPlayerStateChanged shows it.
        this.handUpImage.setVisibility(View.GONE);
        this.statusNameView = (TextView) inflate.findViewById(R.id.status_name);
        this.deleteLayout = (RelativeLayout) inflate.findViewById(R.id.relative_layout_delete);
        this.deleteLayout.setOnClickListener(this);
        this.downloadLayout = (RelativeLayout) inflate.findViewById(R.id.relative_layout_download);
        this.downloadLayout.setOnClickListener(this);
        this.shareLayout = (RelativeLayout) inflate.findViewById(R.id.relative_layout_share);
        this.shareLayout.setOnClickListener(this);

        return inflate;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // The image is reloaded on every resume, so a file removed between visits is noticed. If
        // it is missing, no image loads, but the name and buttons are still set.
        this.currentFile = new File(this.fileList.get(this.position).getFilePath());
        if (this.currentFile.exists()) {
            try {
                // Caps pinch zoom at four times the fitted size.
                this.imageView.setMaxZoom(4.0f);
                Glide.with(this.activity).asBitmap().load(this.currentFile).into(this.imageView);
            } catch (Exception e) {
                Toast.makeText(this.activity, "No Media found", Toast.LENGTH_LONG).show();
            }
        }
        this.statusNameView.setText(this.fileList.get(this.position).getFileName());
        // Selecting the TextView lets a marquee-ellipsized name scroll.
        this.statusNameView.setSelected(true);
        // Saved-files mode returns early with only delete shown. Otherwise delete is hidden and
        // the download button shows a check if saved, or a download icon if not.
        if (this.downloadOnly) {
            this.downloadLayout.setVisibility(View.GONE);
            this.deleteLayout.setSelected(true);
            this.deleteLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.deleteLayout.setVisibility(View.GONE);
        if (isAlreadyDownloaded(AdHelper.savedFiles, this.fileList.get(this.position).getFileName())) {
            // shareImage is the icon inside the download button, not the share button.
            this.shareImage.setImageResource(R.drawable.ic_check);
            this.downloadLayout.setSelected(true);
            this.downloadLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.shareImage.setImageResource(R.drawable.ic_download);
        this.downloadLayout.setVisibility(View.VISIBLE);
    }

    public void onStop() {
        super.onStop();
    }

    // When playback ends, plays the hand-up hint animation while hints remain
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Reacts only to playback ending. handUpCount is static, so all pages share one count and
        // each end of playback uses one hint.
        if (playbackState == Player.STATE_ENDED) {
            if (AdHelper.handUpCount != 0) {
                AdHelper.handUpCount = AdHelper.handUpCount - 1;
                this.handUpImage.setVisibility(View.VISIBLE);
                // Slides the hint from 100 px below up to its place over one second. With
                // repeatCount 1 it plays twice, and fillAfter keeps it at the end position.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 100.0f, 0.0f);
                translateAnimation.setDuration(1000);
                translateAnimation.setFillAfter(true);
                translateAnimation.setRepeatCount(1);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Clearing the drawable hides the hint when the animation ends, though
                            // its visibility stays VISIBLE.
                            StatusImageFragment.this.handUpImage.setImageResource(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                this.handUpImage.startAnimation(translateAnimation);
            }
        }
    }

    /**
     * An inner, non-static task, so onPostExecute can reach the fragment's views to show the saved
     * state once the copy ends.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {
        public Context context;
        public String sourcePath;
        public String destinationPath;

        public DownloadTask(Context context, String sourcePath, String fileName, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;
        }

        public String doInBackground(String... params) {
            try {
                File file = new File(this.destinationPath);
                // Creates the destination up front. FileOutputStream truncates an existing file,
                // so a second save of the same name overwrites it.
                if (!file.exists()) {
                    file.createNewFile();
                }
                try (InputStream fileInputStream = new FileInputStream(this.sourcePath);
                     OutputStream fileOutputStream = new FileOutputStream(this.destinationPath)) {
                    // Copies in 1 KB chunks until read returns -1. Writing only read bytes keeps
                    // the last partial chunk from being padded, so a 2500-byte file is written as
                    // 1024, 1024 and 452.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                // A null result tells onPostExecute the copy succeeded.
                return null;
            } catch (Exception e) {
                // A failed copy comes back as its message, its partial file is removed, and
                // nothing is reported as saved.
                new File(this.destinationPath).delete();
                return e.toString();
            }
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any non-null result is the exception text from doInBackground, so the save is
            // reported as failed and nothing else runs.
            if (result != null) {
                Toast.makeText(this.context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            try {
                // The media-scan broadcast makes the new copy visible to gallery apps.
                this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.destinationPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tells the status activity, through its static handler, that a save finished. That
            // handler must exist when a save completes.
            Message message = new Message();
            message.what = 1;
            VideoWhatsAppStatusActivity.handler.sendMessage(message);
            try {
                // Refreshes savedFiles so later isAlreadyDownloaded checks see the new copy.
                AdHelper.scanSavedFiles();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // Switches the buttons to the same saved state onResume shows. It is wrapped in a
                // try because the page may be gone by the time the task finishes.
                StatusImageFragment.this.deleteLayout.setVisibility(View.GONE);
                StatusImageFragment.this.shareImage.setImageResource(R.drawable.ic_check);
                StatusImageFragment.this.downloadLayout.setSelected(true);
                StatusImageFragment.this.downloadLayout.setVisibility(View.VISIBLE);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
