/*
 * Runs the splash screen, which holds the app until both storage permissions are granted and the
 * terms box is ticked, then moves on with a delay that depends on the network. onCreate checks the
 * current grants: if neither is held, it shows the permission layout and waits for the start
 * button, otherwise it requests both at once. requestStoragePermissions reports through a Dexter
 * listener. A full grant calls fetchConfigAndNavigate. With a network, that starts a remote config
 * fetch and posts an interstitial step after 5 s; without one, it posts home navigation after 3 s.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads.SplashInterstitialRunnable;
import app.ads.SplashHomeRunnable;
import app.ads.SplashRemoteConfigListener;
import app.ads.SplashSettingsClickListener;
import app.ads.VideoPlayerActivity;

import app.statussaver.ui.AdHelper;

import java.util.List;

public class VideoSplashActivity extends VideoPlayerActivity {
    /**
     * Assigned only in fetchConfigAndNavigate and only when a network is available, so it stays
     * null on the offline path.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public RelativeLayout startButton;
    public LinearLayout permissionLayout;
    public ProgressBar progressBar;
    public CheckBox checkBox;
    public InterstitialAd mInterstitialAd;
    public boolean isSplashDone;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Failures are ignored so layout setup still runs.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_splash);
        this.progressBar = (ProgressBar) findViewById(R.id.syncingProgress);
        this.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.appHdrColor), PorterDuff.Mode.SRC_IN);
        this.checkBox = (CheckBox) findViewById(R.id.checkbox_read);
        // Starts ticked, so a first tap on the start button goes straight to the permission
        // request unless the user clears the box.
        this.checkBox.setChecked(true);
        this.permissionLayout = (LinearLayout) findViewById(R.id.lay_permission);
        this.startButton = (RelativeLayout) findViewById(R.id.btn_start);
        // Once the permission layout is showing, this button is the only way to request again;
        // with the box cleared it shows a toast and requests nothing.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoSplashActivity.this.checkBox.isChecked()) {
                    VideoSplashActivity.this.requestStoragePermissions();
                } else {
                    Toast.makeText(VideoSplashActivity.this, "Please Accept Terms And Conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Neither storage permission granted yet: show the permission layout
        if (!(ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.permissionLayout.setVisibility(View.VISIBLE);
            return;
        }
        // At least one permission is already held, but the request still covers both. Navigation
        // waits for the report to say every permission is granted.
        this.progressBar.setVisibility(View.VISIBLE);
        this.permissionLayout.setVisibility(View.INVISIBLE);
        requestStoragePermissions();
    }

    public final void requestStoragePermissions() {
        // onSameThread makes Dexter call the listener on the thread that made the request; here
        // that is the main thread, from onCreate or the button click.
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing the token shows no rationale of its own and lets the system prompt
                // appear again.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // Navigation starts only when every permission is granted; a partial grant shows
                // the permission layout, waiting on the start button.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    try {
                        VideoSplashActivity.this.progressBar.setVisibility(View.VISIBLE);
                        VideoSplashActivity.this.permissionLayout.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VideoSplashActivity.fetchConfigAndNavigate(VideoSplashActivity.this);
                } else {
                    VideoSplashActivity.this.progressBar.setVisibility(View.INVISIBLE);
                    VideoSplashActivity.this.permissionLayout.setVisibility(View.VISIBLE);
                }
                // Checked separately from the grant branch above, so a permanent denial shows both
                // the permission layout and this settings dialog.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    VideoSplashActivity activity = VideoSplashActivity.this;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Permission");
                    builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                    builder.setPositiveButton("Goto Settings", new SplashSettingsClickListener(activity));
                    builder.create().show();
                }
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError dexterError) {
                // Only a toast is shown; the progress bar and permission layout keep whatever
                // visibility they already had.
                Toast.makeText(VideoSplashActivity.this, "Error Occurred!", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Static, so it takes the activity as a parameter and writes its remote config field directly.
     */
    public static void fetchConfigAndNavigate(VideoSplashActivity splashActivity) {
        if (AdHelper.isNetworkAvailable(splashActivity)) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            splashActivity.mFirebaseRemoteConfig = remoteConfig;
            // A minimum fetch interval of 0 is applied to the remote config instance, so every
            // launch fetches.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build();
            // The settings call is not awaited, so the fetch below may start before the zero
            // interval is in effect.
            remoteConfig.setConfigSettingsAsync(configSettings);
            // The completion listener is bound to the activity's lifecycle and runs on the main
            // thread.
            remoteConfig.fetch().addOnCompleteListener(splashActivity, new SplashRemoteConfigListener(splashActivity));
            // The 5000 ms timer runs independently of the fetch listener, so the interstitial step
            // fires 5 s after this call even if the fetch has not finished. A no-argument Handler
            // binds to the calling thread's looper, which here is the main thread.
            new Handler().postDelayed(new SplashInterstitialRunnable(splashActivity), 5000L);
        } else {
            // Offline there is no fetch and no interstitial step; the home runnable simply runs 3
            // s later.
            new Handler().postDelayed(new SplashHomeRunnable(splashActivity), 3000L);
        }
    }
}
