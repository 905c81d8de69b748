/*
 * Collapses the share screen's ad area when a banner fails to load: the native ad layout, the ad
 * frame and the banner label all become GONE.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoShareActivity;

public class ShareAdListener extends AdListener {

    public final VideoShareActivity activity;

    public ShareAdListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.facebookNativeAdLayout.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.GONE);
        activity.facebookBannerText.setVisibility(View.GONE);
    }
}
