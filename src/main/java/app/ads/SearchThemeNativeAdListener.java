/*
 * Shows a loaded native ad in the theme search screen's google_ad_loader container. It hides
 * facebook_ad_loader and its label, then inflates the native banner layout. It registers the
 * headline, body, call-to-action and icon views with the ad view and fills them from the ad.
 * Finally it binds the ad and replaces the container's contents with the new view.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltenix.videomaker.mvmaster.activity.VideoSearchThemeActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;


public class SearchThemeNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final VideoSearchThemeActivity activity;

    public SearchThemeNativeAdListener(VideoSearchThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.facebook_ad_loader.setVisibility(View.GONE);
        activity.facebook_adLabel.setVisibility(View.GONE);
        activity.google_ad_loader.setVisibility(View.VISIBLE);

        // Inflated with no parent, so the layout root's own layout attributes are not applied
        // until addView gives it the container's default params.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);


        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // With no icon asset the icon view becomes INVISIBLE, not GONE, so it keeps its space and
        // the text layout stays stable.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // setNativeAd runs after all asset views are registered; removeAllViews drops any previous
        // ad so only the newest one is shown.
        adView.setNativeAd(unifiedNativeAd);
        activity.google_ad_loader.removeAllViews();
        activity.google_ad_loader.addView(adView);
    }
}
