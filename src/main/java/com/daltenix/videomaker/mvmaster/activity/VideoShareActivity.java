/*
 * Shows an exported video or image, copies it into a folder under the public Downloads directory,
 * plays it through the inherited player and offers sharing, deletion and navigation. onCreate
 * reads the path from the launching intent and starts the player on that original path. It then
 * copies the file and repoints videoPath at the copy, so later shares and deletes act on the copy
 * unless the copy failed. Share rows go through onClick, either to shareFileToApp for a fixed
 * target package or to a chooser. Pressing back tries to show an interstitial ad when a network is
 * available, and releases the player before finishing.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import com.bumptech.glide.Glide;

import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.ads.VideoPlayerActivity;
import app.ads.ShareNativeAdListener;
import app.ads.ShareAdListener;
import app.statussaver.ui.AppInitializer;
import app.util.PathUtils;
import app.statussaver.ui.AdHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.io.IOException;

/**
 * Extends the player base class, which supplies player, playerView and the playback helpers, and
 * handles clicks for the six share and delete rows itself.
 */
public class VideoShareActivity extends VideoPlayerActivity implements View.OnClickListener {
    /**
     * Absolute path of the shown item: set from the intent extra in onCreate, then replaced by the
     * path of the Downloads copy, so its value differs before and after the copy step.
     */
    public String videoPath;
    public TextView videoPathText;
    public LinearLayout whatsappLayout, facebookLayout, instagramLayout, moreLayout, hikeLayout, deleteLayout;
    public Button fullPlayerButton;
    public NativeAdLayout facebookNativeAdLayout;
    public TextView facebookBannerText;
    public FrameLayout googleAdFrame;
    /**
     * Created anew on each back press made with a network; the listener reads this field to show
     * the ad once it has loaded.
     */
    public InterstitialAd interstitialAd;


    public void shareFileToApp(File videoFile, String packageName) {
        String str;
        if (Build.VERSION.SDK_INT < 24) {
            try {
                if (videoFile.getName().contains(".mp4")) {
                    Intent shareNoworks = new Intent(Intent.ACTION_SEND);
                    shareNoworks.setType("video/*");
                    shareNoworks.setPackage(packageName);
                    // The text is a newline, the app name and a newline, followed by the store
                    // link for this app's own package id.
                    str = "\n" + getString(R.string.app_name) + "\n";
                    shareNoworks.putExtra(Intent.EXTRA_TEXT, str + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                    shareNoworks.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                    // Flags 1 and 2 are the read and write URI grant flags.
                    shareNoworks.addFlags(1);
                    shareNoworks.addFlags(2);
                    startActivity(shareNoworks);

                } else {
                    Intent shareNoworks = new Intent(Intent.ACTION_SEND);
                    shareNoworks.setType("image/*");
                    shareNoworks.setPackage(packageName);
                    str = "\n" + getString(R.string.app_name) + "\n";
                    shareNoworks.putExtra(Intent.EXTRA_TEXT, str + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                    shareNoworks.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                    shareNoworks.addFlags(1);
                    shareNoworks.addFlags(2);
                    startActivity(shareNoworks);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "This app is not installed", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            try {
                if (videoFile.getName().contains(".mp4")) {
                    // The authority must match a provider declared for this app whose paths cover
                    // the file, or getUriForFile throws instead of returning a content URI.
                    Uri videoUri = FileProvider.getUriForFile(this, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", videoFile);

                    Intent shareNoworks = new Intent(Intent.ACTION_SEND);
                    shareNoworks.setType("video/*");
                    shareNoworks.setPackage(packageName);

                    str = "\n" + getString(R.string.app_name) + "\n";
                    shareNoworks.putExtra(Intent.EXTRA_TEXT, str + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");

                    // The read grant lets the receiving app open the content URI; the literal 1
                    // below sets the same bit again, which leaves the flags unchanged.
                    shareNoworks.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareNoworks.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareNoworks.addFlags(1);
                    shareNoworks.addFlags(2);
                    startActivity(shareNoworks);

                } else {
                    Uri videoUri = FileProvider.getUriForFile(this, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", videoFile);

                    Intent shareNoworks = new Intent(Intent.ACTION_SEND);
                    shareNoworks.setType("image/*");
                    shareNoworks.setPackage(packageName);

                    str = "\n" + getString(R.string.app_name) + "\n";
                    shareNoworks.putExtra(Intent.EXTRA_TEXT, str + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");

                    shareNoworks.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareNoworks.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareNoworks.addFlags(1);
                    shareNoworks.addFlags(2);
                    startActivity(shareNoworks);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "This app is not installed", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Without a network no ad is attempted and the screen closes at once.
        if (!AdHelper.isNetworkAvailable(VideoShareActivity.this)) {
            finish();
        } else {
            // The progress dialog covers the wait for the ad; each listener path that ends the
            // wait dismisses it first.
            AdHelper.showProgressDialog(VideoShareActivity.this);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdHelper.interstitialAdId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdHelper.dismissProgressDialog();
                    interstitialAd.show();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    AdHelper.dismissProgressDialog();
                    try {
                        pausePlayback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        player.setPlayWhenReady(false);
                        if (player != null) {
                            // stop(false) stops without resetting the player's state, and release
                            // frees its resources; the player is not used after this.
                            player.stop(false);
                            player.release();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    finish();
                }


                @Override
                public void onAdFailedToLoad(int i) {
                    AdHelper.dismissProgressDialog();
                    try {
                        pausePlayback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        player.setPlayWhenReady(false);
                        if (player != null) {
                            player.stop(false);
                            player.release();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    finish();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Built from videoPath at click time, so after a successful copy in onCreate it points at
        // the Downloads copy, not the source.
        File videoFile = new File(videoPath);
        switch (view.getId()) {
            // Deletion waits for confirmation in a dialog; because the dialog is cancelable,
            // dismissing it with back or an outside touch deletes nothing.
            case R.id.iv_delete:
                playTapSound();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete Video!");
                builder.setMessage("Do you want to delete this video");
                builder.setCancelable(true);
                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        playTapSound();
                        dialog.dismiss();
                        File file = new File(videoPath);
                        // A missing file counts as deleted: only an existing file that fails to
                        // delete keeps the screen open. For example, if the copy was removed
                        // elsewhere, the user still sees the success toast and the activity
                        // returns RESULT_OK.
                        if (file.exists() && !file.delete()) {
                            Toast.makeText(VideoShareActivity.this, "Item Not Deleted", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // RESULT_OK with an empty intent tells a caller that started this screen
                        // for a result that the item is gone.
                        setResult(RESULT_OK, new Intent());
                        Toast.makeText(VideoShareActivity.this, "Item Delete Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                };
                builder.setPositiveButton("Yes", positiveListener);
                DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        playTapSound();
                        dialog.dismiss();
                    }
                };
                builder.setNegativeButton("No", negativeListener);
                builder.create().show();
                return;
            // Each single-app case plays the tap sound and then delegates to shareFileToApp with a
            // fixed package name.
            case R.id.iv_facebook:
                playTapSound();
                try {
                    getPackageManager().getPackageInfo("com.facebook.orca", 1);
                } catch (PackageManager.NameNotFoundException e) {
                }
                shareFileToApp(videoFile, "com.facebook.katana");
                return;
            case R.id.iv_hike:
                playTapSound();
                shareFileToApp(videoFile, "com.bsb.hike");
                return;
            case R.id.iv_instagram:
                playTapSound();
                shareFileToApp(videoFile, "com.instagram.android");
                return;
            // Unlike the single-app cases, this sets no package and wraps the intent in a chooser,
            // with a longer text that adds a "Download Now" line. It repeats the API 24 and ".mp4"
            // split used in shareFileToApp.
            case R.id.iv_more:
                playTapSound();
                if (Build.VERSION.SDK_INT < 24) {
                    // A name without ".mp4" skips this block and reaches the image branch after
                    // it.
                    if (videoFile.getName().contains(".mp4")) {
                        try {
                            Intent intent_aosp = new Intent(Intent.ACTION_SEND);
                            intent_aosp.setType("video/*");
                            intent_aosp.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                            String str_share_text = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                            str_share_text = str_share_text + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                            intent_aosp.putExtra(Intent.EXTRA_TEXT, str_share_text);
                            intent_aosp.addFlags(1);
                            intent_aosp.addFlags(2);
                            startActivity(Intent.createChooser(intent_aosp, "Share Video using"));
                            return;
                        } catch (ActivityNotFoundException anf) {
                            anf.printStackTrace();
                            return;
                        }
                    }
                    try {
                        Intent intent_aosp = new Intent(Intent.ACTION_SEND);
                        intent_aosp.setType("image/*");
                        intent_aosp.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                        String str_share_text = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        str_share_text = str_share_text + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                        intent_aosp.putExtra(Intent.EXTRA_TEXT, str_share_text);
                        intent_aosp.addFlags(1);
                        intent_aosp.addFlags(2);
                        startActivity(Intent.createChooser(intent_aosp, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException anf2) {
                        anf2.printStackTrace();
                        return;
                    }
                } else if (videoFile.getName().contains(".mp4")) {
                    try {
                        Uri videoUri = FileProvider.getUriForFile(this, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", videoFile);
                        Intent intent_n = new Intent(Intent.ACTION_SEND);
                        intent_n.setType("video/*");
                        intent_n.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent_n.putExtra(Intent.EXTRA_STREAM, videoUri);
                        String str_share_text2 = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        str_share_text2 = str_share_text2 + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                        intent_n.putExtra(Intent.EXTRA_TEXT, str_share_text2);
                        intent_n.addFlags(1);
                        intent_n.addFlags(2);
                        startActivity(Intent.createChooser(intent_n, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException anf3) {
                        anf3.printStackTrace();
                        return;
                    }
                } else {
                    try {
                        Uri videoUri2 = FileProvider.getUriForFile(this, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", videoFile);
                        Intent intent_n2 = new Intent(Intent.ACTION_SEND);
                        intent_n2.setType("image/*");
                        intent_n2.addFlags(1);
                        intent_n2.putExtra(Intent.EXTRA_STREAM, videoUri2);
                        String str_share_text3 = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                        str_share_text3 = str_share_text3 + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                        intent_n2.putExtra(Intent.EXTRA_TEXT, str_share_text3);
                        intent_n2.addFlags(1);
                        intent_n2.addFlags(2);
                        startActivity(Intent.createChooser(intent_n2, "Share Video using"));
                        return;
                    } catch (ActivityNotFoundException anf4) {
                        anf4.printStackTrace();
                        return;
                    }
                }
            case R.id.iv_whatsapp:
                playTapSound();
                shareFileToApp(videoFile, "com.whatsapp");
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 128 is the window flag that keeps the screen on while this activity is visible; a
            // failure here is only logged.
            getWindow().addFlags(128);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_share);
        // These inherited view fields are assigned here, before initializePlayer runs below.
        progressBar = (ProgressBar) findViewById(R.id.pb_loader);
        playerView = (PlayerView) findViewById(R.id.pv_video_player);
        videoPathText = (TextView) findViewById(R.id.my_video_path);
        progressImage = (ImageView) findViewById(R.id.thumbnail_video_player);
        pauseOverlay = (RelativeLayout) findViewById(R.id.rl_video_preview);
        whatsappLayout = (LinearLayout) findViewById(R.id.iv_whatsapp);
        facebookLayout = (LinearLayout) findViewById(R.id.iv_facebook);
        instagramLayout = (LinearLayout) findViewById(R.id.iv_instagram);
        moreLayout = (LinearLayout) findViewById(R.id.iv_more);
        hikeLayout = (LinearLayout) findViewById(R.id.iv_hike);
        deleteLayout = (LinearLayout) findViewById(R.id.iv_delete);

        try {
            // The rate dialog is attempted on every creation; any exception is logged so the
            // screen still loads.
            AppInitializer.showRateDialog(VideoShareActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String str_myVideo = null;
        // The path comes from the intent under AdHelper.videoPathKey; the whole block below runs
        // only if that file exists.
        videoPath = getIntent().getStringExtra(AdHelper.videoPathKey);
        video = currentVideo;
        if (new File(videoPath).exists()) {
            try {
                // Takes the name after the last slash, e.g. "/a/b/clip.mp4" gives lastIndexOf 4
                // and "clip.mp4"; the label shows the export folder plus that name rather than the
                // actual path.
                str_myVideo = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                videoPathText.setText(PathUtils.getExportDir(this) + str_myVideo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The player starts on the original path, before videoPath is switched to the
                // copy.
                initializePlayer(videoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            File file = null;
            try {
                // The app_folder string is appended straight to the Downloads path with no
                // separator added, so the resource itself has to begin with one for the folder to
                // land inside Downloads.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + getString(R.string.app_folder));
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                // The copy keeps the source's file name and overwrites any earlier file of that
                // name in the target folder.
                File file3 = new File(file, str_myVideo);
                File videoPathOld = new File(videoPath);
                if (videoPathOld.exists()) {
                    try {
                        // This copies the source file into the public Downloads folder. After a failed
                        // copy videoPath stays on the source file.
                        Files.copy(new File(videoPathOld.getPath()).toPath(), new File(file3.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e4) {
                        e4.printStackTrace();
                        file3 = videoPathOld;
                    }
                }
                try {
                    // From here on videoPath names the copy, or the source after a failed copy.
                    // The media scanner broadcast asks the system to index that file so media apps
                    // can find it.
                    videoPath = file3.getAbsolutePath();
                    Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file3));
                    sendBroadcast(scanFileIntent);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The full-player button toggles playback in place and starts no other screen.
        fullPlayerButton = findViewById(R.id.bt_full_player);
        fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTapSound();
                togglePlayback();
            }
        });
        // All six rows share onClick, which dispatches on the view id.
        whatsappLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        hikeLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        ImageView tvHomeButton = findViewById(R.id.tv_home);
        tvHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                // Home starts a new home activity without finishing this one.
                startActivity(new Intent(VideoShareActivity.this, VideoHomeActivity.class));
            }
        });

        ImageView backButton = findViewById(R.id.ib_icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                // The back icon goes through onBackPressed, so it gets the same ad-then-finish
                // path as the system back key.
                onBackPressed();
            }
        });
        facebookNativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_layout_facebook);
        facebookBannerText = (TextView) findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = (FrameLayout) findViewById(R.id.frame_layout_google);
        // With a network, both ad containers start hidden and only the banner text shows. The
        // loaded native ad is handed to ShareNativeAdListener and load events to ShareAdListener,
        // each built with this activity.
        if (AdHelper.isNetworkAvailable(this)) {
            googleAdFrame.setVisibility(View.GONE);
            facebookNativeAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            AdLoader.Builder builder = new AdLoader.Builder(this, AdHelper.nativeAdUnitId);
            builder.forUnifiedNativeAd(new ShareNativeAdListener(this));
            builder.withAdListener(new ShareAdListener(this)).build().loadAd(new AdRequest.Builder().build());
            // The early return keeps the offline branch below from hiding the banner text again.
            return;
        }
        // Offline, all three ad views stay hidden and no ad request is made.
        googleAdFrame.setVisibility(View.GONE);
        facebookNativeAdLayout.setVisibility(View.GONE);
        facebookBannerText.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Pausing here stops playback whenever the screen is covered or left.
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Clearing Glide's memory cache on stop frees decoded images while the screen is not
            // visible; errors are only logged.
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
