/*
 * Leaves the splash screen. If an interstitial has loaded, it is shown and the method returns, and
 * the move home is left to that ad's onAdClosed. Otherwise the home screen opens at once and the
 * splash finishes.
 */
package app.ads;

import android.content.Intent;

import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoSplashActivity;

public class SplashInterstitialRunnable implements Runnable {

    public final VideoSplashActivity activity;

    public SplashInterstitialRunnable(VideoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mInterstitialAd != null && activity.mInterstitialAd.isLoaded()) {
            activity.mInterstitialAd.show();
            return;
        }
        activity.startActivity(new Intent(activity, VideoHomeActivity.class));
        activity.finish();
    }
}
