/*
 * Switches the home activity's ad area on the Facebook banner outcome: a load error shows the
 * fallback text and hides both ad layouts, and a successful load shows only the Facebook layout.
 * Clicks and impressions are ignored.
 */
package app.ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;

public class FacebookAdListener implements AdListener {
    public final VideoHomeActivity activity;

    public FacebookAdListener(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.facebookBannerText.setVisibility(View.VISIBLE);
        activity.facebookLayout.setVisibility(View.GONE);
        activity.googleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The Google layout is hidden in both outcomes, so it is never shown by this listener.
        activity.googleLayout.setVisibility(View.GONE);
        activity.facebookBannerText.setVisibility(View.GONE);
        activity.facebookLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
