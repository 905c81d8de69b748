/*
 * Adds each loaded Google native ad to the home activity's static nativeAds list and broadcasts an
 * ADD_LOADED intent, with IsAdLoaded set to true, once the list reaches five entries.
 */
package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoHomeActivity activity;

    public NativeAdLoadedListener(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        VideoHomeActivity.nativeAds.add(unifiedNativeAd);
        // The test is for exactly 5, so the broadcast fires only on the add that makes the size 5;
        // a sixth ad does not send it again.
        if (VideoHomeActivity.nativeAds.size() == 5) {
            Intent intent = new Intent("com.daltenix.videomaker.mvmaster.videoly.statusmaker.ADD_LOADED");
            intent.putExtra("IsAdLoaded", true);
            activity.sendBroadcast(intent);
        }
    }
}
