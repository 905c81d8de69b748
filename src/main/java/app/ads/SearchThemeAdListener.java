/*
 * Collapses the theme search screen's ad area when a banner fails to load: both containers,
 * facebook_ad_loader and google_ad_loader, and facebook_adLabel become GONE, so no empty space is
 * left.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoSearchThemeActivity;

public class SearchThemeAdListener extends AdListener {

    public final VideoSearchThemeActivity activity;

    public SearchThemeAdListener(VideoSearchThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.facebook_ad_loader.setVisibility(View.GONE);
        activity.google_ad_loader.setVisibility(View.GONE);
        activity.facebook_adLabel.setVisibility(View.GONE);
    }
}
