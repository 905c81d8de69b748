/*
 * Plays a template preview video and lets the user download it. The share and save buttons fetch
 * the preview file into a Downloads subfolder; the create button fetches the template's zip
 * archive, or opens VideoMakerActivity when the template's folder already exists locally. onCreate
 * wires the views, builds a Downloader allowing three concurrent downloads and a progress dialog
 * that cannot be dismissed by the user, and then starts LocalFileLookupTask, which fills assetName
 * and outputFilePath before choosing what the player loads. Actions that need storage ask for
 * runtime permission, and the request code names the action that onRequestPermissionsResult
 * resumes. Download callbacks update the shared dialog views, progress and downloadId, and leaving
 * by back cancels every queued request.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.ads.DialogCancelListener;
import app.ads.DownloadAdListener;
import app.ads.DownloadBannerAdListener;
import app.ads.DownloadCancelListener;
import app.ads.DownloadDialogShowRunnable;
import app.ads.DownloadDismissListener;
import app.ads.DownloadNativeAdListener;
import app.ads.DownloadProgressListener;
import app.ads.DownloadStyledAdListener;
import app.ads.StoragePermissionClickListener;
import app.ads.VideoPlayerActivity;

import app.net.download.ClientFetcher;
import app.net.download.DownloadListener;
import app.net.download.DownloadQueue;
import app.net.download.DownloadRequest;
import app.net.download.Downloader;
import app.net.download.Priority;
import app.core.main.base.data.download.DownloadService;
import app.core.main.base.data.download.FileUtils;
import app.statussaver.ui.AdHelper;
import app.util.PathUtils;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Builds on VideoPlayerActivity: the player, playerView, controls, video and initializePlayer used
 * here are inherited, and onCreate assigns those views before any playback starts.
 */
public class VideoDownloadActivity extends VideoPlayerActivity {

    /**
     * These request codes tell onRequestPermissionsResult which action to resume after the
     * permission prompt: the zip download, save or share.
     */
    private static final int REQUEST_CODE_DOWNLOAD = 290;
    private static final int REQUEST_CODE_SAVE_VIDEO = 291;
    private static final int REQUEST_CODE_SHARE_VIDEO = 292;
    /**
     * Toggles playback of the current video; it does not open another screen.
     */
    public Button fullPlayerButton;

    public Dialog noInternetDialog;
    public LinearLayout createButton;

    public LinearLayout shareButton;
    public LinearLayout saveButton;
    /**
     * Set from the video by LocalFileLookupTask; downloadZip builds both the local template folder
     * path and the .zip file name from it.
     */
    public String assetName = "";
    public File videoFolder;
    public ImageView backIcon;
    /**
     * Stays null unless an output.mp4 is found in the template folder; onPostExecute treats null
     * as the signal to play the remote url instead.
     */
    public String outputFilePath;
    /**
     * Starts as the AdHelper.extraKey intent extra and is replaced by video.getUrl() when a
     * VideoData is passed; startDownload fetches this url.
     */
    public String url = "";

    public FrameLayout googleAdFrame;
    public NativeAdLayout bannerAdLayout;
    public TextView bannerAdText;

    public NativeAdLayout facebookAdLayout;
    public TextView facebookAdText;
    public TemplateView googleTemplateView;

    public Downloader downloader;
    /**
     * Holds the id returned by the last Downloader.enqueue call; the preview listener resets it to
     * 0 on completion or error.
     */
    public int downloadId;

    public ProgressBar downloadProgressBar;
    public TextView downloadProgressText;
    /**
     * The last percentage written by onProgress, kept alongside the bar and text it also updates.
     */
    public int progress;
    public Dialog downloadDialog;

    /**
     * Both handlers are cleared of pending callbacks in onDestroy, so nothing posted to them runs
     * after the activity is destroyed.
     */
    public Handler handler2 = new Handler();
    public Handler pendingHandler = new Handler();

    @Override
    public void onBackPressed() {
        playTapSound();
        pausePlayback();
        // The player is stopped and released before finishing so playback does not outlive the
        // screen; any exception is only logged, so cancellation and finish still run.
        try {
            player.setPlayWhenReady(false);
            if (player != null) {
                player.stop(false);
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (downloader != null) {
            // Cancel every queued download
            DownloadQueue queue = downloader.queue;
            // Each queued request is flagged cancelled while the list's lock is held, and only
            // then is the list emptied.
            synchronized (queue.requests) {
                Iterator<DownloadRequest> iterator = queue.requests.iterator();
                while (iterator.hasNext()) {
                    iterator.next().cancelled = true;
                }
            }
            queue.requests.clear();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Keeps the screen on while the preview plays or a download runs; a failure here is
            // only logged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_download_play);
        // These inherited view fields must be assigned before initializePlayer runs from either
        // branch below.
        progressBar = findViewById(R.id.pb_loader);
        playerView = findViewById(R.id.pv_video_player);
        pauseOverlay = findViewById(R.id.rl_video_preview);
        createButton = findViewById(R.id.lin_create_button);
        shareButton = findViewById(R.id.lin_share_button);
        saveButton = findViewById(R.id.lin_save_button);
        controls = findViewById(R.id.lin_create);
        backIcon = (ImageView) findViewById(R.id.ib_icon_back);
        fullPlayerButton = (Button) findViewById(R.id.bt_full_player);
        progressImage = (ImageView) findViewById(R.id.thumbnail_video_player);

        Bundle data = getIntent().getExtras();
        // A null VideoData means only a plain url was passed, and most of the setup below depends
        // on which case applies.
        video = (VideoData) data.getSerializable("value");
        url = getIntent().getStringExtra(AdHelper.extraKey);

        if (video != null) {
            // The template's media is loaded into the thumbnail view shown over the player.
            Glide.with(this).load(video.getMediaTable()).into(progressImage);
        }

        // Built once here and shown later only when save, share or the zip download finds no
        // network.
        noInternetDialog = new Dialog(this, R.style.AppTheme);
        Objects.requireNonNull(noInternetDialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        View mView = getLayoutInflater().inflate(R.layout.dialog_no_internet, null);
        noInternetDialog.setContentView(mView);

        RelativeLayout submitBt = (RelativeLayout) mView.findViewById(R.id.tvDialogSubmit);
        submitBt.setOnClickListener(new DialogCancelListener(this));
        // Without a VideoData there is nothing to save or share, so the controls container is
        // hidden and the url extra plays directly. Otherwise the url comes from the video, and
        // LocalFileLookupTask chooses between a local rendered file and that url.
        if (video == null) {
            controls.setVisibility(View.GONE);
            initializePlayer(url);
        } else {
            url = video.getUrl();
            new LocalFileLookupTask().execute(new Void[0]);
        }
        if (video != null) {
            // The Downloader and the download dialog exist only when a VideoData was passed;
            // saveVideo, startDownload and downloadZip dereference them and the video without null
            // checks.
            Downloader.Builder builderFastDownload = new Downloader.Builder();
            builderFastDownload.context = this;
            builderFastDownload.fetcher = new ClientFetcher(new OkHttpClient());
            builderFastDownload.maxConcurrentDownloads = 3;
            downloader = new Downloader(builderFastDownload);

            downloadDialog = new Dialog(VideoDownloadActivity.this, R.style.AppTheme);
            Objects.requireNonNull(downloadDialog.getWindow()).setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            View mViewDialog = getLayoutInflater().inflate(R.layout.dialog_download, null);
            downloadDialog.setContentView(mViewDialog);
            // Back presses and outside taps cannot close the dialog; it stays up until code
            // dismisses it, as onComplete and onError do.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnDismissListener(new DownloadDismissListener(this));
            this.downloadProgressBar = (ProgressBar) mViewDialog.findViewById(R.id.rh_progress_bar);
            this.downloadProgressText = (TextView) mViewDialog.findViewById(R.id.download_progress);

            RelativeLayout cancelButton = (RelativeLayout) mViewDialog.findViewById(R.id.tvDialogCancel);
            cancelButton.setOnClickListener(new DownloadCancelListener(this));

            facebookAdText = mViewDialog.findViewById(R.id.text_view_facebook_native);
            facebookAdLayout = mViewDialog.findViewById(R.id.native_ad_layout_facebook);

            googleTemplateView = mViewDialog.findViewById(R.id.template_view_google);
            // When a network is available, both ad containers start hidden and the text view is
            // shown while the native ad request runs. Offline, all three stay hidden and no
            // request is made.
            if (AdHelper.isNetworkAvailable(this)) {
                googleTemplateView.setVisibility(View.GONE);
                facebookAdLayout.setVisibility(View.GONE);
                facebookAdText.setVisibility(View.VISIBLE);
                AdLoader adLoader = new AdLoader.Builder(this, AdHelper.nativeAdUnitId)
                        .forUnifiedNativeAd(new DownloadStyledAdListener(this))
                        .withAdListener(new DownloadAdListener(this))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                googleTemplateView.setVisibility(View.GONE);
                facebookAdLayout.setVisibility(View.GONE);
                facebookAdText.setVisibility(View.GONE);
            }
        }

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                // A permission request is made only when both read and write are missing. If
                // either one is held, downloadZip runs, and it shows a toast unless both are
                // granted.
                if (ContextCompat.checkSelfPermission(VideoDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0
                        && ContextCompat.checkSelfPermission(VideoDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(VideoDownloadActivity.this, PERMISSIONS, REQUEST_CODE_DOWNLOAD);
                } else {
                    downloadZip();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playTapSound();
                // Share and save follow one path; the flag only changes what happens once the file
                // exists on disk.
                saveVideo(true);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playTapSound();
                saveVideo(false);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                // Reuses onBackPressed, so player release and download cancellation also happen
                // for the back icon.
                onBackPressed();
            }
        });

        fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                playTapSound();
                togglePlayback();
            }
        });

        // Leftover videos in the temp folder are removed on entry once either storage permission
        // is held. listFiles returns null when the folder is missing or unreadable; nothing is
        // removed then.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
            // Remove leftover video files from the temporary folder
            File mediaDirectory = new File(PathUtils.getTempDir(this));
            File[] files = mediaDirectory.listFiles();
            if (files == null) files = new File[0];
            for (File file : files) {
                // Only video files larger than 1 KB (1024 bytes) are deleted; smaller files and
                // non-video files are left in place.
                if (PathUtils.isVideoFile(file.getPath()) && file.length() > 1 * 1024) {
                    File folderFile = new File(file.getPath());
                    if (folderFile.exists()) {
                        folderFile.delete();
                    }
                }
            }
        }

        bannerAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        bannerAdText = findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = findViewById(R.id.frame_layout_google);
        // Same pattern as the dialog ad: with network the loading text shows while the
        // banner-sized native ad loads; offline everything stays hidden.
        if (AdHelper.isNetworkAvailable(this)) {
            googleAdFrame.setVisibility(View.GONE);
            bannerAdLayout.setVisibility(View.GONE);
            bannerAdText.setVisibility(View.VISIBLE);
            AdLoader.Builder adBuilder = new AdLoader.Builder(this, AdHelper.bannerAdId);
            adBuilder.forUnifiedNativeAd(new DownloadNativeAdListener(this));
            adBuilder.withAdListener(new DownloadBannerAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        } else {
            googleAdFrame.setVisibility(View.GONE);
            bannerAdLayout.setVisibility(View.GONE);
            bannerAdText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Image loads are paused while the screen is not visible; a failure is only logged.
            Glide.with(this).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on each handler.
        handler2.removeCallbacksAndMessages(null);
        pendingHandler.removeCallbacksAndMessages(null);
    }

    // check Runtime permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int writePermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Each check returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum is 0
        // only when both are granted. For example, one denial gives -1 and falls through to the
        // else branch.
        if ((writePermissionState + readPermissionState) == 0) {
            switch (requestCode) {
                // The request code replays the action that asked for permission, with the same
                // share or save choice.
                case REQUEST_CODE_DOWNLOAD:
                    downloadZip();
                    break;
                case REQUEST_CODE_SAVE_VIDEO:
                    saveVideo(false);
                    break;
                case REQUEST_CODE_SHARE_VIDEO:
                    saveVideo(true);
                    break;
                default:
            }
        } else if (permissions.length > 0
                && ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            // Reached when the first requested permission is still denied and no rationale may be
            // shown. The dialog's settings button is handled by StoragePermissionClickListener,
            // and cancel just closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = (((getString(R.string.access_denied_gallery) + "\n") + getString(R.string.how_set_permission_storage)));

            builder.setMessage(message);
            AlertDialog dialog = builder.setPositiveButton(R.string.SETTINGS,
                    new StoragePermissionClickListener(this)).setNegativeButton(R.string.menu_cancel,
                    null).create();
            dialog.show();
        }
    }

    public void saveVideo(boolean isShare) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(VideoDownloadActivity.this, PERMISSIONS,
                    isShare ? REQUEST_CODE_SHARE_VIDEO : REQUEST_CODE_SAVE_VIDEO);
            return;
        }

        // The app_folder_downloaded string is appended directly to the Downloads path with no
        // separator, so it needs its own leading separator to form a subfolder; mkdirs creates any
        // missing levels.
        File destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() + getString(R.string.app_folder_downloaded));
        if (!destinationFolder.exists()) {
            destinationFolder.mkdirs();
        }

        // The file name is everything after the last slash of the video url. For example, a url
        // ending in /clips/intro.mp4 gives intro.mp4; with no slash, lastIndexOf returns -1 and
        // the whole url is used.
        File destinationFile = new File(destinationFolder,
                this.video.getUrl().substring(video.getUrl().lastIndexOf("/") + 1));

        // An existing file is reused without downloading again. Otherwise a download needs a
        // network, and without one the no-internet dialog is shown.
        if (!destinationFile.exists()) {
            if (AdHelper.isNetworkAvailable(this)) {
                startDownload(isShare, destinationFile.getAbsolutePath());
            } else if (noInternetDialog != null) {
                noInternetDialog.show();
            }
        } else {
            if (isShare) {
                shareVideo(destinationFile);
            } else {
                Toast.makeText(this, "Successfully Downloaded in\n" + destinationFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void startDownload(final boolean isShare, final String filePath) {
        if (player != null) {
            // Playback is paused so the video does not keep playing behind the dialog.
            player.setPlayWhenReady(false);
        }
        try {
            // The dialog is shown on the UI thread and is skipped when the activity is finishing.
            // A BadTokenException from showing it is swallowed, so the download below is still
            // enqueued.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!VideoDownloadActivity.this.isFinishing()) {
                        try {
                            downloadDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.toString();
                        }
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The same url is also handed to DownloadService with a null second argument before the
        // Downloader request is built.
        DownloadService.getInstance(this).enqueue(url, null);
        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
        requestBuilder.setUrl(this.url);
        // Allows one retry with a 2 s connect and 1 s read timeout. The zip request in downloadZip
        // uses the same timeouts, priority and concurrency, but differs in its retries (5), target
        // path and listener.
        requestBuilder.setMaxRetries(1);
        requestBuilder.setConnectTimeout(2, TimeUnit.SECONDS);
        requestBuilder.setReadTimeout(1, TimeUnit.SECONDS);
        requestBuilder.priority = Priority.HIGH;
        requestBuilder.maxConcurrency = 3;
        requestBuilder.setFilePath(filePath);
        requestBuilder.listener = new DownloadListener() {

            @Override
            public void onPending(int id, long pendingCount) {
            }

            @Override
            public void onProgress(int id, long currentBytes, long totalBytes) {
                // When neither the shared FileUtils.Stats.totalSize nor the callback's total is
                // known, nothing is shown, which also avoids dividing by zero.
                if (FileUtils.Stats.totalSize == 0 && totalBytes == 0) {
                    return;
                }
                // The shared total takes precedence over totalBytes. For example, 3,000,000 of
                // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25; multiplying by 100 before
                // the integer division keeps the result from truncating to 0.
                long total = FileUtils.Stats.totalSize != 0 ? FileUtils.Stats.totalSize : totalBytes;
                int progress = (int) ((currentBytes * 100) / total);

                VideoDownloadActivity.this.downloadProgressBar.setProgress(progress);
                VideoDownloadActivity.this.progress = progress;
                VideoDownloadActivity.this.downloadProgressText.setText(progress + "%");
            }

            @Override
            public void onComplete(int id, String filePath) {
                // downloadId is reset and the bar zeroed so the next download starts from an empty
                // bar.
                VideoDownloadActivity.this.downloadId = 0;
                VideoDownloadActivity.this.downloadProgressBar.setProgress(0);
                File downloadImageFile = new File(filePath);
                try {
                    // The MEDIA_SCANNER_SCAN_FILE broadcast asks the media scanner to index the
                    // new file; failures are only logged.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.fromFile(downloadImageFile)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the file is missing despite completion, startDownload runs again with the
                // same share flag and path, which shows the dialog and enqueues a new request.
                if (!downloadImageFile.exists()) {
                    startDownload(isShare, filePath);
                } else if (isShare) {
                    shareVideo(downloadImageFile);
                } else {
                    Toast.makeText(VideoDownloadActivity.this, "Successfully Downloaded in\n" + downloadImageFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
                try {
                    // Dismissed after the share chooser or the toast has been started; failures
                    // are only logged.
                    downloadDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, int errorCode, String errorMessage) {
                // On failure the id is cleared and the dialog is closed; the error code and
                // message are not shown to the user.
                VideoDownloadActivity.this.downloadId = 0;
                downloadDialog.dismiss();
                Toast.makeText(VideoDownloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(int id) {
            }
        };
        // The listener was set on the builder before build, so the enqueued request carries it;
        // the returned id is kept in downloadId.
        this.downloadId = downloader.enqueue(requestBuilder.build());
    }

    public void downloadZip() {
        // As in onRequestPermissionsResult, the sum of both checks is 0 only when both are
        // granted.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == 0) {
            if (this.player != null) {
                this.player.setPlayWhenReady(false);
            }
            // An existing folder named assetName under the app directory skips the download: the
            // video is stored in the static VideoPlayerActivity.currentVideo, this screen finishes
            // and VideoMakerActivity starts.
            if (new File(PathUtils.getAppDir(this) + this.assetName).exists()) {
                VideoPlayerActivity.currentVideo = video;
                finish();
                startActivity(new Intent(this, VideoMakerActivity.class));
            } else if (AdHelper.isNetworkAvailable(this)) {
                try {
                    runOnUiThread(new DownloadDialogShowRunnable(this));
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
                // The zip url is also handed to DownloadService with a null second argument before
                // the Downloader request is built.
                DownloadService.getInstance(this).enqueue(video.getZipUrl(), null);

                StringBuilder sb = new StringBuilder();
                // The zip goes to the root path plus the download_directory string. mkdir creates
                // only the last level of that path if it is missing. The file is assetName plus
                // .zip, so an asset named intro is saved as intro.zip inside that folder.
                File file = new File(
                        new StringBuilder().append(PathUtils.getRootPath(this)).append(getResources().getString(
                                R.string.download_directory)).toString());
                if (!file.exists())
                    file.mkdir();

                sb.append(file.getAbsolutePath() + File.separator).append(this.assetName + ".zip");
                DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                requestBuilder.setUrl(this.video.getZipUrl());
                requestBuilder.setMaxRetries(5);
                requestBuilder.setConnectTimeout(2, TimeUnit.SECONDS);
                requestBuilder.setReadTimeout(1, TimeUnit.SECONDS);
                requestBuilder.priority = Priority.HIGH;
                requestBuilder.maxConcurrency = 3;
                requestBuilder.setFilePath(sb.toString());
                // Progress and completion of the zip are handled by DownloadProgressListener, not
                // by the inline listener used in startDownload.
                requestBuilder.listener = new DownloadProgressListener(this);
                this.downloadId = downloader.enqueue(requestBuilder.build());
            } else {
                if (noInternetDialog != null) {
                    noInternetDialog.show();
                }
            }
        } else {
            // Without both permissions only a toast is shown; this branch makes no permission
            // request.
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareVideo(File outputFile) {
        if (Build.VERSION.SDK_INT < 24) {
            try {
                // Only names containing .mp4 are shared; any other file is ignored without
                // feedback.
                if (outputFile.getName().contains(".mp4")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                    intent.putExtra(Intent.EXTRA_TEXT, "\n" + getString(com.karumi.dexter.R.string.app_name) + ",\nPresent your creativity\n\n"
                            + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The chooser lets the user pick the receiving app; an
                    // ActivityNotFoundException is only logged.
                    startActivity(Intent.createChooser(intent, "Share Video using"));
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (outputFile.getName().contains(".mp4")) {
                    // The authority must match a provider declared for the app, and the file must
                    // lie under one of its configured paths; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri fileUri = FileProvider.getUriForFile(
                            this, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider",
                            outputFile);
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("video/*");
                    intent2.addFlags(1);
                    intent2.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent2.putExtra(Intent.EXTRA_TEXT, "\n" + getString(com.karumi.dexter.R.string.app_name) + ",\nPresent your creativity\n\n"
                            + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    intent2.addFlags(1);
                    intent2.addFlags(2);
                    startActivity(Intent.createChooser(intent2, "Share Video using"));
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // Looks for an already rendered output.mp4 of this template and plays it, else the remote url
    public class LocalFileLookupTask extends AsyncTask<Void, Void, Void> {
        private LocalFileLookupTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Runs off the UI thread and writes assetName, videoFolder and outputFilePath on the
            // activity; onPostExecute then reads outputFilePath on the UI thread.
            if (video != null) {
                assetName = video.getAsset_name();
                videoFolder = new File(PathUtils.getAppDir(VideoDownloadActivity.this) + assetName);
                if (videoFolder.exists()) {
                    // Only a file named exactly output.mp4 is taken. If listFiles returns null,
                    // requireNonNull throws inside the background task.
                    for (File currentFile : Objects.requireNonNull(videoFolder.listFiles())) {
                        if (currentFile.getName().equals("output.mp4")) {
                            outputFilePath = currentFile.getAbsolutePath();
                            break;
                        }
                    }
                }
                return null;
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {
            // A local rendered output is preferred; otherwise the remote url is streamed.
            if (outputFilePath != null) {
                initializePlayer(outputFilePath);
            } else {
                initializePlayer(url);
            }
        }
    }
}
