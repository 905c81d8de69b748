/*
 * Plays one status video full screen with ExoPlayer and lets the user save a copy, delete the file
 * or share it. The entry shown is files.get(position). onResume builds a new player and sets the
 * matching action buttons every time, while onPause, onStop and onDestroy release the player.
 * Saving runs SaveStatusTask, which copies the file into StatusPaths.saveFolderPath off the main
 * thread, then sends what = 1 to VideoWhatsAppStatusActivity.handler and rescans
 * AdHelper.savedFiles. Deleting goes through a confirmation dialog whose answer arrives on
 * AdHelper.primaryDialogHandler. Each playback end may animate the hand-up hint, limited by
 * AdHelper.handUpCount.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.daltenix.videomaker.mvmaster.activity.VideoWhatsAppStatusActivity;
import com.daltenix.videomaker.mvmaster.modalclass.FileInfo;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;


import app.statussaver.ui.AdHelper;
import app.statussaver.ui.StatusPaths;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Full-screen page for one status video at index position in files; it plays the video and offers
 * save, delete and share. It also listens to player events.
 */
public class VideoStatusFragment extends Fragment implements View.OnClickListener, Player.EventListener {

    /**
     * Index into files, fixed at construction, so a page always shows the same entry.
     */
    public final int position;
    public Activity activity;
    public Dialog confirmDialog;
    public File currentFile;
    /**
     * A Boolean read by unboxing in onResume. When it is true, the page shows delete instead of
     * download.
     */
    public Boolean downloaded;
    public String downloadedPath;
    /**
     * Starts empty. Every files.get(position) call, in onResume, onClick and the delete handler,
     * needs at least position + 1 entries by then.
     */
    public ArrayList<FileInfo> files = new ArrayList<>();
    public ImageView handUpIcon, playButton, shareIcon;
    public TextView titleView;
    public RelativeLayout deleteLayout;
    public RelativeLayout downloadLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout videoLayout;
    public boolean playing = true;
    /**
     * Built anew in each onResume. Each release call is wrapped so that an exception, such as from
     * a player that was never built, is ignored.
     */
    public SimpleExoPlayer player;
    public DefaultExtractorsFactory extractorsFactory;
    public DefaultDataSourceFactory dataSourceFactory;
    public DefaultBandwidthMeter bandwidthMeter;
    public MediaSource mediaSource;
    public PlayerView playerView;
    public DefaultTrackSelector trackSelector;
    public AdaptiveTrackSelection.Factory trackSourceFactory;

    @SuppressLint("ValidFragment")
    public VideoStatusFragment(int i) {
        position = i;
    }

    /**
     * The system makes a page again through this one when its screen is made again; the screen
     * takes such pages away, and its pager makes them anew.
     */
    public VideoStatusFragment() {
        // Delegates to index 0, so a page made this way shows the first entry of files.
        this(0);
    }

    /**
     * Depth-first removal: children go first because File.delete fails on a non-empty directory.
     * Here it is applied to the status file when the user confirms deletion.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Linear search by exact, case-sensitive file name; paths are not compared, and an empty list
     * gives false. For example, a.mp4 matches a saved a.mp4 from any folder, but not A.mp4.
     */
    public boolean containsFileName(ArrayList<FileInfo> savedFiles, String str) {
        for (FileInfo fileName : savedFiles) {
            if (fileName.getFileName().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public void onClick(View view) {
        // Download branch: makes sure the save folder exists, then starts a copy unless a saved
        // file already has the same name.
        if (view.getId() == R.id.relative_layout_download) {
            if (!StatusPaths.saveFolder.exists()) {
                StatusPaths.saveFolder.mkdirs();
            }
            currentFile = new File(files.get(position).getFilePath());
            if (containsFileName(AdHelper.savedFiles, files.get(position).getFileName())) {
                Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // A source that is gone is not made again; the copy then fails.
                    if (!currentFile.exists()) throw new IOException("No status " + currentFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    downloadedPath = currentFile.getAbsolutePath();
                    File destination = new File(StatusPaths.saveFolderPath);
                    if (!destination.exists()) {
                        destination.mkdirs();
                    }
                    // The copy keeps the source name inside the save folder; for example, a.mp4
                    // becomes saveFolderPath/a.mp4.
                    String savedPath = new File(destination, currentFile.getName()).getAbsolutePath();
                    // The copy runs through the AsyncTask's executor, so this click returns before
                    // the file exists. The outcome is handled later in
                    // SaveStatusTask.onPostExecute.
                    new SaveStatusTask(activity, downloadedPath, currentFile.getName(), savedPath).execute(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.relative_layout_delete) {
            // The dialog sends its answer through AdHelper.primaryDialogHandler: what == 1 confirms and
            // what == 2 cancels. The handler has to be replaced before show() so that the answer
            // reaches this page's file.
            confirmDialog = AdHelper.createActionDialog(activity, "Are you sure you want to delete all file?");
            AdHelper.primaryDialogHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message message) {
                    // The file is looked up when the answer arrives, not when the dialog was
                    // opened.
                    File tempFile = new File(files.get(position).getFilePath());
                    if (message.what == 1) {
                        message.what = 0;
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        // If the file is already gone, the confirmation only dismisses the dialog.
                        if (tempFile.exists()) {
                            deleteRecursively(tempFile);
                            try {
                                // finish closes the hosting activity, so the viewer goes away
                                // right after the delete; the toast and rescan below still run
                                // within this call.
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Toast.makeText(activity, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            try {
                                AdHelper.scanSavedFiles();
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                            if (confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                        }
                    } else if (message.what == 2) {
                        message.what = 0;
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                    return false;
                }
            });
            confirmDialog.show();
        } else if (view.getId() == R.id.relative_layout_share) {
            currentFile = new File(files.get(position).getFilePath());
            if (currentFile.exists()) {
                File file = currentFile;
                if (Build.VERSION.SDK_INT < 24) {
                    // Only names containing .mp4 are shared; any other file leads to no action.
                    if (file.getName().contains(".mp4")) {
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                            intent.putExtra("android.intent.extra.TEXT", "\n" + getString(com.karumi.dexter.R.string.app_name) + ",\nPresent your creativity\n\n" + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                            // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and
                            // FLAG_GRANT_WRITE_URI_PERMISSION, which let the chosen app open the
                            // shared Uri.
                            intent.addFlags(1);
                            intent.addFlags(2);
                            startActivity(Intent.createChooser(intent, "Share Video using"));
                        } catch (ActivityNotFoundException e6) {
                            e6.printStackTrace();
                        }
                    }
                } else if (file.getName().contains(".mp4")) {
                    try {
                        Uri path = FileProvider.getUriForFile(activity, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", file);
                        Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("video/*");
                        intent2.addFlags(1);
                        intent2.putExtra("android.intent.extra.STREAM", path);
                        intent2.putExtra("android.intent.extra.TEXT", "\n" + getString(com.karumi.dexter.R.string.app_name) + ",\nPresent your creativity\n\n" + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                        intent2.addFlags(1);
                        intent2.addFlags(2);
                        startActivity(Intent.createChooser(intent2, "Share Video using"));
                    } catch (ActivityNotFoundException e7) {
                        e7.printStackTrace();
                    }
                }
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
        shareIcon = view.findViewById(R.id.image_view_share);
        handUpIcon = view.findViewById(R.id.image_view_hand_up);
        // The hand icon stays hidden until playback ends while handUpCount is nonzero.
        handUpIcon.setVisibility(View.GONE);
        titleView = view.findViewById(R.id.status_name);
        deleteLayout = view.findViewById(R.id.relative_layout_delete);
        deleteLayout.setOnClickListener(this);
        downloadLayout = view.findViewById(R.id.relative_layout_download);
        downloadLayout.setOnClickListener(this);
        shareLayout = view.findViewById(R.id.relative_layout_share);
        shareLayout.setOnClickListener(this);
        videoLayout = view.findViewById(R.id.relative_layout_video);
        playButton = view.findViewById(R.id.play);
        playerView = view.findViewById(R.id.mPlay_view);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            player.release();
        } catch (Exception ignored) {
        }
    }

    public void onPause() {
        super.onPause();
        try {
            player.release();
        } catch (Exception ignored) {
        }
    }

    public void onResume() {
        super.onResume();
        // All of this runs on every resume, so a player released in onPause is rebuilt when the
        // page returns.
        currentFile = new File(files.get(position).getFilePath());
        if (currentFile.exists()) {
            try {
                extractorsFactory = new DefaultExtractorsFactory();

                dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(getActivity(), getActivity().getString(com.karumi.dexter.R.string.app_name)), null);

                bandwidthMeter = new DefaultBandwidthMeter();

                // Uri.parse of a bare absolute path gives a Uri with no scheme, which
                // DefaultDataSource reads as a local file.
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(currentFile.getAbsolutePath())));

                trackSourceFactory = new AdaptiveTrackSelection.Factory();

                trackSelector = new DefaultTrackSelector(getActivity(), trackSourceFactory);

                player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).build();

                playerView.setPlayer(player);

                // The two true arguments reset position and state, so playback always restarts
                // from the beginning.
                player.prepare(mediaSource, true, true);

                playButton.setVisibility(View.GONE);

                player.setPlayWhenReady(true);

                // register this fragment as a listener of the player's events
                player.addListener(this);
            } catch (Exception e) {
                // Any setup failure only shows a toast; the title and buttons below are still set.
                Toast.makeText(activity, "No Media found", Toast.LENGTH_LONG).show();
            }
        }
        titleView.setText(files.get(position).getFileName());
        titleView.setSelected(true);
        videoLayout.setOnClickListener(new ToggleClickListener(this));
        // There are three button states. When downloaded is true, only delete is shown. Otherwise,
        // a name already in savedFiles shows download selected with a check icon, and anything
        // else shows download with the download icon.
        if (downloaded) {
            downloadLayout.setVisibility(View.GONE);
            deleteLayout.setSelected(true);
            deleteLayout.setVisibility(View.VISIBLE);
            return;
        }
        deleteLayout.setVisibility(View.GONE);
        if (containsFileName(AdHelper.savedFiles, files.get(position).getFileName())) {
            shareIcon.setImageResource(R.drawable.ic_check);
            downloadLayout.setSelected(true);
            downloadLayout.setVisibility(View.VISIBLE);
            return;
        }
        shareIcon.setImageResource(R.drawable.ic_download);
        downloadLayout.setVisibility(View.VISIBLE);
    }

    public void onStop() {
        super.onStop();
        try {
            player.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the end of playback matters here; other state changes do nothing.
        if (playbackState == Player.STATE_ENDED) {
            // Each time a video ends, handUpCount drops by one until it reaches 0. Only while it is
            // above 0 does the hand hint animate.
            if (AdHelper.handUpCount != 0) {
                AdHelper.handUpCount--;
                handUpIcon.setVisibility(View.VISIBLE);
                // The icon slides from 100 pixels below its place up to it over one second. A
                // repeat count of 1 plays the slide twice, and fill-after keeps the end position.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 100.0f, 0.0f);
                translateAnimation.setDuration(1000);
                translateAnimation.setFillAfter(true);
                translateAnimation.setRepeatCount(1);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Resource 0 clears the image, so the icon is left visible but blank
                            // once the animation finishes.
                            handUpIcon.setImageResource(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                handUpIcon.startAnimation(translateAnimation);
            }
        }


    }

    /**
     * Copies sourcePath to destinationPath in the background, with null meaning success and the
     * exception text meaning failure. On success, it also updates this page's buttons to the saved
     * look.
     */
    public class SaveStatusTask extends AsyncTask<String, String, String> {
        public Context context;
        public String sourcePath;
        public String destinationPath;

        public SaveStatusTask(Context context, String sourcePath, String details, String destinationPath) {
            this.context = context;
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... strings) {
            try {
                // createNewFile throws if the parent folder is missing, and onClick creates the
                // folder before starting the task.
                File newDest = new File(destinationPath);
                if (!newDest.exists()) {
                    newDest.createNewFile();
                }
                try (InputStream in = new FileInputStream(sourcePath);
                     OutputStream out = new FileOutputStream(destinationPath)) {
                    // A 3000-byte video takes reads of 1024, 1024 and 952 bytes, then -1 ends the
                    // loop with success.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = in.read(buffer);
                        if (read != -1) {
                            out.write(buffer, 0, read);
                        } else {
                            in.close();
                            out.flush();
                            out.close();
                            return null;
                        }
                    }
                }
            } catch (Exception failed) {
                // A failed copy comes back as its message, its partial file is removed, and
                // nothing is reported as saved.
                new File(destinationPath).delete();
                return failed.toString();
            }
        }

        public void onPostExecute(String str) {
            if (str != null) {
                Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
            try {
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(destinationPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // what = 1 is the value the grid fragments' handlers act on, so whichever handler the
            // activity currently holds refreshes its list.
            Message msg = new Message();
            msg.what = 1;
            VideoWhatsAppStatusActivity.handler.sendMessage(msg);
            // The rescan runs after the message is sent. containsFileName reads
            // AdHelper.savedFiles on the next download tap or resume.
            try {
                AdHelper.scanSavedFiles();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // Switches this page to the saved look: delete hidden, check icon shown, and
                // download selected. Any exception is printed so that super.onPostExecute still
                // runs.
                deleteLayout.setVisibility(View.GONE);
                shareIcon.setImageResource(R.drawable.ic_check);
                downloadLayout.setSelected(true);
                downloadLayout.setVisibility(View.VISIBLE);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            super.onPostExecute(str);
        }
    }
}
