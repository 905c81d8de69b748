/*
 * Collapses the download screen's ad area when a banner fails to load: the banner layout, the ad
 * frame and the ad label all become GONE, so they leave no empty space.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;

public class DownloadBannerAdListener extends AdListener {

    public final VideoDownloadActivity activity;

    public DownloadBannerAdListener(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.bannerAdLayout.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.GONE);
        activity.bannerAdText.setVisibility(View.GONE);
    }
}
