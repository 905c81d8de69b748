/*
 * Shows a Google native ad in the video maker screen's template view. It switches visibility from
 * the Facebook views to the template. It then gives the template a white main background and the
 * loaded ad.
 */
package app.ads;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

/* 비디오 메이커 네이티브 광고 리스너 */
public class MakerNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /* 비디오 메이커 액티비티 */
    public final VideoMakerActivity activity;

    /* 비디오 메이커 네이티브 광고 리스너 생성자 */
    public MakerNativeAdListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /* 네이티브 광고 로드 오버라이드 */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // A failure in the visibility changes is logged and ignored, so the ad is still styled and
        // bound below.
        try {
            activity.template_view_google.setVisibility(View.VISIBLE);
            activity.textview_facebook_native.setVisibility(View.GONE);
            activity.native_ad_layout_facebook.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the main background is styled; other template colours keep their defaults.
        NativeTemplateStyle colorDrawable = new NativeTemplateStyle.Builder()
                .withMainBackgroundColor(new ColorDrawable(activity.getResources().getColor(R.color.white))).build();
        activity.template_view_google.setStyles(colorDrawable);
        activity.template_view_google.setNativeAd(nativeAd);
    }
}
