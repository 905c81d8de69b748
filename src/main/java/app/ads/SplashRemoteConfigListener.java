/*
 * Handles completion of the splash screen's remote config fetch. On success it activates the
 * fetched values and sets isSplashDone. It copies seven ad unit ids from remote config keys into
 * AdHelper statics, then builds and loads an interstitial whose closing opens the home screen and
 * finishes the splash. On failure it only shows a toast, so the AdHelper ids keep the values they
 * held before.
 */
package app.ads;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoSplashActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.statussaver.ui.AdHelper;

public class SplashRemoteConfigListener implements OnCompleteListener<Void> {

    public final VideoSplashActivity activity;

    public SplashRemoteConfigListener(VideoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Makes the fetched values the active ones.
            activity.mFirebaseRemoteConfig.activate();
            Toast.makeText(activity, "Fetch Succeeded",
                    Toast.LENGTH_SHORT).show();
            // isSplashDone marks the fetch as complete for the splash flow.
            activity.isSplashDone = true;
            if (1 == 1) {
                // Each of the seven remote config keys fills one AdHelper static; the interstitial
                // id is used right below for the new ad.
                AdHelper.imageAdId = "" + activity.mFirebaseRemoteConfig.getString("fb_native_banner_nyn");
                AdHelper.carouselAdId = "" + activity.mFirebaseRemoteConfig.getString("fb_banner_nyn");
                AdHelper.interstitialAdId = "" + activity.mFirebaseRemoteConfig.getString("google_interstitial");
                AdHelper.nativeAdUnitId = "" + activity.mFirebaseRemoteConfig.getString("google_native");
                AdHelper.nativeAdUnitIdAlt = "" + activity.mFirebaseRemoteConfig.getString("google_native_banner");
                AdHelper.bannerAdId = "" + activity.mFirebaseRemoteConfig.getString("google_banner");
                AdHelper.rewardedAdId = "" + activity.mFirebaseRemoteConfig.getString("google_rewarded");

                // A new InterstitialAd replaces any earlier one on the activity;
                // SplashInterstitialRunnable shows it only once isLoaded reports true.
                activity.mInterstitialAd = new InterstitialAd(activity);
                activity.mInterstitialAd.setAdUnitId(AdHelper.interstitialAdId);

                activity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Only onAdClosed acts, opening home and finishing the splash; the other callbacks
                // are empty, so after a failed load the way home is SplashInterstitialRunnable's
                // branch for an ad that has not loaded.
                activity.mInterstitialAd.setAdListener(new AdListener() {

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
            // A failed fetch leaves isSplashDone unchanged and creates no interstitial.
            Toast.makeText(activity, "Fetch Failed",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
