/*
 * Lists the videos in the app's export folder in a two-column staggered grid and lets the user
 * delete them all. loadVideos rebuilds the shared videoPaths list, oldest first, and either
 * creates the GalleryAdapter or hands it the list. It runs on create, when request 12 returns
 * RESULT_OK, and after DeleteAllTask. Delete all opens a confirm dialog whose answer arrives
 * through AdHelper.primaryDialogHandler: a message with what 1 starts DeleteAllTask, and what 2
 * only closes the dialog. A native ad is requested only when the network is available.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.ads.BackClickListener;
import app.ads.GalleryAdListener;
import app.ads.GalleryNativeAdListener;
import app.ads.VideoPlayerActivity;
import app.home.adapters.GalleryAdapter;
import app.music.callback.SpacingItemDecoration;
import app.statussaver.ui.AdHelper;
import app.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class VideoMyGalleryActivity extends VideoPlayerActivity {
    public ImageView deleteAllButton;
    public Dialog deleteDialog;
    public RecyclerView recyclerView;
    public GalleryAdapter videoAdapter;

    public ArrayList<String> videoPaths =new ArrayList<>();
    public RelativeLayout noVideoView;

    public TextView facebookNativeText;
    public NativeAdLayout facebookAdLayout;
    public FrameLayout googleAdFrame;

    /**
     * Children are removed before their directory, since File.delete fails on a directory that is
     * not empty. Failures are not reported.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File recursively : file.listFiles()) {
                deleteRecursively(recursively);
            }
        }
        file.delete();
    }

    public void loadVideos() {
        // The same list object may already be the adapter's data, so it is cleared and refilled in
        // place.
        videoPaths.clear();
        // listFiles returns null if the folder is missing or unreadable; that lists no videos.
        File[] listFiles = new File(PathUtils.getExportDir(this)).listFiles();
        if (listFiles == null) listFiles = new File[0];
        // Files are sorted by lastModified ascending: a file modified at time 100 comes before one
        // at 200. Comparator.comparingLong needs API 24, so older devices use the equivalent
        // lambda.
        if (Build.VERSION.SDK_INT >= 24) {
            Arrays.sort(listFiles, Comparator.comparingLong(File::lastModified));
        } else {
            Arrays.sort(listFiles, (file, file2) -> Long.compare(file.lastModified(), file2.lastModified()));
        }

        for (File file : listFiles) {
            // Only video files larger than 1024 bytes are listed: a 1024-byte file is left out,
            // and a 1025-byte one is kept.
            if (PathUtils.isVideoFile(file.getPath()) && file.length() > 1024) {
                videoPaths.add(file.getPath());
            }
        }

        if(videoPaths.size() == 0){
            // With nothing to show, the empty view replaces the grid and the delete-all button is
            // hidden.
            noVideoView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            deleteAllButton.setVisibility(View.GONE);
        }
        else {
            // The adapter is created once; later loads give it the rebuilt list and redraw it.
            if(videoAdapter == null) {
                videoAdapter = new GalleryAdapter(this, videoPaths);
                recyclerView.setAdapter(videoAdapter);
            }
            else {
                videoAdapter.paths = videoPaths;
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads only when request 12 returns RESULT_OK.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                loadVideos();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            getWindow().addFlags(128);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_my_gallery);

        deleteAllButton = findViewById(R.id.image_view_delete_all);
        recyclerView = findViewById(R.id.rv_video_list);
        noVideoView = findViewById(R.id.rv_no_video_view);

        // statusText and posterImage are fields inherited from VideoPlayerActivity, used here as
        // the toolbar title and back icon.
        statusText = findViewById(R.id.tvToolbarTitle);
        posterImage = findViewById(R.id.iv_back);

        statusText.setText("My Creation");
        posterImage.setOnClickListener(new BackClickListener(this));

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setItemPrefetchEnabled(true);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, 8));

        loadVideos();
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog = AdHelper.createActionDialog(VideoMyGalleryActivity.this, "Are you sure you want to delete all file?");

                // A new handler is installed on each tap, before the dialog is shown, so the
                // dialog's answer reaches the current deleteDialog. what is reset to 0 after each
                // answer, and returning false leaves the message to the Handler's own handling.
                AdHelper.primaryDialogHandler =new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage( Message message) {
                        int i = message.what;
                        if (i == 1) {
                            message.what = 0;
                            if (deleteDialog.isShowing()) {
                                deleteDialog.dismiss();
                            }
                            new DeleteAllTask().execute(new String[0]);
                        } else if (i == 2) {
                            message.what = 0;
                            if (deleteDialog.isShowing()) {
                                deleteDialog.dismiss();
                            }
                        }

                        return false;
                    }
                });

                deleteDialog.show();
            }
        });

        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        facebookNativeText = findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame =findViewById(R.id.frame_layout_google);

        // All three ad views start hidden except the text; the listeners passed below decide what
        // shows once the native ad loads or fails.
        if(AdHelper.isNetworkAvailable(this)){
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.VISIBLE);

            AdLoader.Builder builder = new AdLoader.Builder(this, AdHelper.nativeAdUnitId);
            builder.forUnifiedNativeAd(new GalleryNativeAdListener(this));

            builder.withAdListener(new GalleryAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        }
        else {
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress dialog, deletes every path in videoPaths off the main thread, then
     * dismisses the dialog and rescans the folder.
     */
    public class DeleteAllTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground( String... strArr) {
            // videoPaths is read here on the background thread and is only cleared later in
            // onPostExecute.
            for (int i = 0; i < videoPaths.size(); i++) {
                File file = new File(videoPaths.get(i));
                if (file.exists()) {
                    deleteRecursively(file);
                }
            }
            // The adapter holds the same list, so it is cleared in onPostExecute, on the main thread.
            return null;
        }

        @Override
        public void onPostExecute( String str) {
            super.onPostExecute(str);
            AdHelper.dismissProgressDialog();
            try {
                // The toast appears whether or not each file was actually removed.
                Toast.makeText(VideoMyGalleryActivity.this, "All File Deleted", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            videoPaths.clear();
            try {
                // loadVideos rescans the folder, so any file that could not be deleted is listed
                // again.
                loadVideos();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AdHelper.showProgressDialog(VideoMyGalleryActivity.this);
        }
    }
}
