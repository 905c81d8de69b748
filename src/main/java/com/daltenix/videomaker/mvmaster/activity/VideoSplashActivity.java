package com.daltenix.videomaker.mvmaster.activity;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

import d.n.a.s;
import d.x.t;

import app.ads.SplashInterstitialRunnable;
import app.ads.SplashHomeRunnable;
import app.ads.SplashRemoteConfigListener;
import app.ads.SplashSettingsClickListener;
import app.ads.VideoPlayerActivity;

import e.g.b.d.b.i.a.e_2;
import e.g.b.d.b.l.f_2;
import e.g.b.d.g.e0;
import e.g.b.d.g.g0;
import e.g.b.d.g.h_2;
import e.g.b.d.g.j_2;
import e.g.b.d.g.u;
import e.g.c.c_2;
import e.g.c.q.d_2;
import e.g.c.q.i_2;
import e.g.c.q.l_2;
import e.g.c.q.n.k_2;
import app.utils.AdHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Splash screen that gates entry on storage permissions, then either fetches remote config and
 * schedules an interstitial step or schedules the home step directly.
 */
public class VideoSplashActivity extends VideoPlayerActivity {
    public d_2 mFirebaseRemoteConfig;
    public RelativeLayout relativeLayout;
    public LinearLayout relativeLayout2;
    public ProgressBar progressBar;
    public CheckBox checkBox;
    public InterstitialAd mInterstitialAd;
    public boolean isSplashDone;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // 1024 is the fullscreen window flag and 128 keeps the screen on; failures are ignored
            // so layout setup still runs.
            getWindow().setFlags(1024, 1024);
            getWindow().addFlags(128);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_splash);
        this.progressBar = (ProgressBar) findViewById(R.id.syncingProgress);
        this.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.appHdrColor), PorterDuff.Mode.SRC_IN);
        this.checkBox = (CheckBox) findViewById(R.id.checkbox_read);
        // The terms box starts checked, so the start button requests permissions unless the user
        // unticks it.
        this.checkBox.setChecked(true);
        this.relativeLayout2 = (LinearLayout) findViewById(R.id.lay_permission);
        this.relativeLayout = (RelativeLayout) findViewById(R.id.btn_start);
        this.relativeLayout.setOnClickListener(new View.OnClickListener() {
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
        if (!(d.i.e.a.a(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 || d.i.e.a.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)) {
            // Only when neither permission is held does the user see the permission layout and
            // have to press start; if either one is already granted the request runs at once.
            this.progressBar.setVisibility(View.INVISIBLE);
            this.relativeLayout2.setVisibility(View.VISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.relativeLayout2.setVisibility(View.INVISIBLE);
        // Re-running the request when one permission is held still asks for the other, and on full
        // grant moves straight on to config and navigation.
        requestStoragePermissions();
    }

    /**
     * Asks for both storage permissions together; the listener runs on the calling thread because
     * of onSameThread().
     */
    public final void requestStoragePermissions() {
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues the request without showing any rationale of its own.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // Navigation starts only when every permission is granted; a partial grant leaves
                // the splash waiting on the start button.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    try {
                        VideoSplashActivity.this.progressBar.setVisibility(View.VISIBLE);
                        VideoSplashActivity.this.relativeLayout2.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VideoSplashActivity.fetchConfigAndNavigate(VideoSplashActivity.this);
                }
                // Checked separately from the grant branch, so the settings dialog is offered
                // whenever any permission is permanently denied.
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
                Toast.makeText(VideoSplashActivity.this, "Error Occurred!", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Static and handed the activity explicitly so it can be called from the anonymous permission
     * listener.
     */
    public static void fetchConfigAndNavigate(VideoSplashActivity splashActivity) {
        if (AdHelper.isAdEnabled(splashActivity)) {
            c_2 firebaseApp = c_2.b();
            firebaseApp.a();
            d_2 remoteConfig = firebaseApp.d_5.a(l_2.class).c();
            splashActivity.mFirebaseRemoteConfig = remoteConfig;
            i_2.b settingsBuilder = new i_2.b();
            // A value of 0 is written into the settings builder before they are applied to the
            // remote config instance.
            settingsBuilder.c = 0L;
            i_2 configSettings = new i_2(settingsBuilder, null);
            f_2.h(remoteConfig.b, new e.g.c.q.c_2(remoteConfig, configSettings));
            // Fetch the remote config, skipping the minimum interval in developer mode
            k_2 fetchHandler = splashActivity.mFirebaseRemoteConfig.f;
            long minimumInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", k_2.j);
            // Developer mode forces a fetch interval of 0 seconds, so every launch fetches;
            // otherwise the stored minimum interval applies, falling back to the handler default.
            long fetchInterval = !fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? minimumInterval : 0L;
            h_2 fetchTask = fetchHandler.f.b().f(fetchHandler.c, task -> k_2.b(fetchHandler, fetchInterval, task)).k(e.g.c.q.b.a);
            SplashRemoteConfigListener listener = new SplashRemoteConfigListener(splashActivity);
            e0 taskImpl = (e0) fetchTask;
            Executor executor = j_2.a;
            g0.a(executor);
            // The completion listener runs on the executor from j_2.a, which is checked non-null
            // first.
            u completionListener = new u<>(executor, listener);
            taskImpl.b.b(completionListener);
            // Bind the completion listener to the activity's lifecycle fragment
            t.o(splashActivity, "Activity must not be null");
            WeakReference<e_2> reference = e_2.e_4.get(splashActivity);
            e_2 lifecycleFragment;
            // Reuses the cached lifecycle fragment for this activity if it is still reachable,
            // else looks it up by tag and creates and commits one if absent or being removed.
            if (reference == null || (lifecycleFragment = reference.get()) == null) {
                try {
                    lifecycleFragment = (e_2) splashActivity.n().c("SupportLifecycleFragmentImpl");
                } catch (ClassCastException exception) {
                    throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                            exception);
                }
                if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                    lifecycleFragment = new e_2();
                    d.n.a.j_2 fragmentManager = (d.n.a.j_2) splashActivity.n();
                    s transaction = new d.n.a.a(fragmentManager);
                    transaction.e(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                    transaction.c();
                }
                // Cached through a weak reference so the map does not keep a finished activity
                // alive.
                e_2.e_4.put(splashActivity, new WeakReference<>(lifecycleFragment));
            }
            e0.a stopCallback = lifecycleFragment.d("TaskOnStopCallback", e0.a.class);
            if (stopCallback == null) {
                stopCallback = new e0.a(lifecycleFragment);
            }
            synchronized (stopCallback.b) {
                // Registering the listener with the stop callback ties it to the activity
                // lifecycle; the list is guarded by its own lock.
                stopCallback.b.add(new WeakReference(completionListener));
            }
            taskImpl.p();
            // The interstitial step is posted 5 seconds later regardless of whether the config
            // fetch has completed.
            new Handler().postDelayed(new SplashInterstitialRunnable(splashActivity), 5000L);
        } else {
            // Without ads the home step follows after a fixed 3 seconds.
            new Handler().postDelayed(new SplashHomeRunnable(splashActivity), 3000L);
        }
    }
}
