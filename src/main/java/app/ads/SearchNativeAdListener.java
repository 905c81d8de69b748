/*
 * Fills the search results screen's ad container with a Google unified native ad once it loads. It
 * hides the Facebook layout and text and shows the Google container. It then inflates the banner
 * layout and wires the headline, body, call-to-action and icon views into a UnifiedNativeAdView.
 * After copying the ad's text into those views, it replaces the container's contents with the new
 * view.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltenix.videomaker.mvmaster.activity.VideoAllActivityAfterSearchActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;


/* 네이티브 광고 리스너 */
public class SearchNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /* 액티비티 */
    public final VideoAllActivityAfterSearchActivity activity;

    /* 네이티브 광고 리스너 생성자 */
    public SearchNativeAdListener(VideoAllActivityAfterSearchActivity activity) {
        this.activity = activity;
    }

    /* 광고 로드 리스너 */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.facebookBannerText.setVisibility(View.GONE);
        activity.googleAdContainer.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the container applies its default layout params when the
        // view is added.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.appinstall_headline1));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.appinstall_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.appinstall_app_icon));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        UnifiedNativeAd myUnifiedNativeAd = unifiedNativeAd;
        // When the ad has no icon, the icon view is made INVISIBLE and keeps its space; otherwise
        // it shows the icon's drawable.
        if (myUnifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(myUnifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is bound only after the headline, body, call to action and icon views are all
        // set.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Removing old views first keeps a single ad in the container across repeated loads.
        activity.googleAdContainer.removeAllViews();
        activity.googleAdContainer.addView(unifiedNativeAdView);
    }
}
