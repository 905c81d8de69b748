/*
 * Native banner ad listener for the video list screen. When the ad loads, it hides the Google ad
 * container and the banner text and shows the Facebook layout. It then inflates a banner row into
 * that layout, fills it from the ad and registers it for clicks. On a load error it hides all
 * three ad views, so the ad area collapses. The click, impression and media callbacks do nothing.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.daltenix.videomaker.mvmaster.activity.VideoAllActivityActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;

/* 페이스북 광고 리스너 */
public class FacebookBannerAdListener implements NativeAdListener {

    /* 액티비티 */
    public final VideoAllActivityActivity activity;

    /* 네이티브 광고 */
    public final NativeBannerAd nativeAd;

    /* 페이스북 광고 리스너 생성자 */
    public FacebookBannerAdListener(VideoAllActivityActivity activity, NativeBannerAd nativeAd) {
        // Keep the ad that this listener is attached to, because onAdLoaded reads its data from
        // this field and not from its Ad argument.
        this.activity = activity;
        this.nativeAd=nativeAd;
    }

    /* 오버라이드 */
    @Override
    public void onAdLoaded(Ad ad) {
        activity.googleAdContainer.setVisibility(View.GONE);
        activity.facebookBannerText.setVisibility(View.GONE);
        activity.facebookAdLayout.setVisibility(View.VISIBLE);
        // Detaches views registered on an earlier load before registerViewForInteraction binds the
        // new row below.
        nativeAd.unregisterView();
        // The layout is given as the parent only to supply layout params; addView on the next line
        // is what attaches the row.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_banner, activity.facebookAdLayout, false);
        activity.facebookAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are clickable; the icon is passed to
        // registerViewForInteraction on its own.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    /* 오버라이드 */
    @Override
    public void onError(Ad ad, AdError error) {
        activity.googleAdContainer.setVisibility(View.GONE);
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.facebookBannerText.setVisibility(View.GONE);
    }

    /* 오버라이드 */
    @Override
    public void onAdClicked(Ad ad) {
    }

    /* 오버라이드 */
    @Override
    public void onLoggingImpression(Ad ad) {
    }

    /* 오버라이드 */
    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
