/*
 * Fills the gallery screen's ad frame with a Google unified native ad once it loads. It first
 * swaps visibility from the Facebook views to the Google frame, then inflates the banner layout.
 * The headline, body, call-to-action and icon views are wired into a UnifiedNativeAdView and
 * filled with the ad's text. That view then replaces whatever the frame held.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltenix.videomaker.mvmaster.activity.VideoMyGalleryActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;


/* 갤러리 네이티브 광고 */
public class GalleryNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /* 비디오 갤러리 */
    public final VideoMyGalleryActivity activity;

    /* 갤러리 네이티브 광고 생성자 */
    public GalleryNativeAdListener(VideoMyGalleryActivity activity) {
        this.activity = activity;
    }

    /* 오버라이드 */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.facebookNativeText.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so googleAdFrame applies its default layout params when the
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
        // An ad with no icon leaves the icon slot INVISIBLE, which keeps its space in the row.
        if (myUnifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(myUnifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is bound only after every asset view has been registered and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing the frame first means each load leaves exactly one ad view in it.
        activity.googleAdFrame.removeAllViews();
        activity.googleAdFrame.addView(unifiedNativeAdView);
    }
}
