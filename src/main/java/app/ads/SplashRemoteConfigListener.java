package app.ads;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoSplashActivity;

import app.util.AdHelper;

public class SplashRemoteConfigListener implements e.g.b.d.g.c_2<Void> {

    public final VideoSplashActivity activity;

    public SplashRemoteConfigListener(VideoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.g.b.d.g.h_2<Void> task) {
        // Runs only when the remote config fetch succeeded; otherwise a failure toast is all that
        // happens.
        if (task.j()) {
            // Store the new config container when it differs from the current one
            e.g.c.q.d_2 config = activity.remoteConfig;
            e.g.c.q.n.f_2 newContainer = config.c.c();
            if (newContainer != null) {
                e.g.c.q.n.f_2 currentContainer = config.d.c();
                // The new container is stored only when none is present or its contents differ,
                // avoiding a needless write.
                if (currentContainer == null || !newContainer.c.equals(currentContainer.c)) {
                    e.g.c.q.n.e_2 targetCache = config.d;
                    synchronized (targetCache) {
                        targetCache.c = e.g.b.d.b.l.f_2.a0(newContainer);
                    }
                    targetCache.g(newContainer, false).c(config.b, new e.g.c.q.a(config));
                }
            }
            Toast.makeText(activity, "Fetch Succeeded",
                    Toast.LENGTH_SHORT).show();
            // splashDone marks the fetch as complete for the splash flow.
            activity.splashDone = true;
            if (1 == 1) {
                // Each id is concatenated with an empty string so a non-string config value is
                // kept in its string form.
                AdHelper.fbNativeBannerId = "" + activity.remoteConfig.a("fb_native_banner_nyn");
                AdHelper.fbBannerId = "" + activity.remoteConfig.a("fb_banner_nyn");
                AdHelper.googleInterstitialId = "" + activity.remoteConfig.a("google_interstitial");
                AdHelper.googleNativeId = "" + activity.remoteConfig.a("google_native");
                AdHelper.googleNativeBannerId = "" + activity.remoteConfig.a("google_native_banner");
                AdHelper.googleBannerId = "" + activity.remoteConfig.a("google_banner");
                AdHelper.googleRewardedId = "" + activity.remoteConfig.a("google_rewarded");

                activity.remoteConfig.a("fb_native_banner_nyn");
                activity.remoteConfig.a("fb_banner_nyn");
                activity.remoteConfig.a("google_interstitial");
                activity.remoteConfig.a("google_native");
                activity.remoteConfig.a("google_native_banner");
                activity.remoteConfig.a("google_banner");
                activity.remoteConfig.a("google_rewarded");

                // A new interstitial is built with the fetched id; when it is closed the app moves
                // to the home screen and the splash finishes.
                activity.interstitialAd = new InterstitialAd(activity);
                activity.interstitialAd.setAdUnitId(AdHelper.googleInterstitialId);

                activity.interstitialAd.loadAd(new AdRequest.Builder().build());
                activity.interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        activity.startActivity(new Intent(activity, VideoHomeActivity.class));
                        activity.finish();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
            }
        } else {
            Toast.makeText(activity, "Fetch Failed",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
