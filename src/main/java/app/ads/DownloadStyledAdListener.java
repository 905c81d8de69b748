/*
 * Shows a loaded native ad through the download screen's template view. It reveals the template,
 * hides the other ad layout and its label, then styles the template and hands it the ad.
 */
package app.ads;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class DownloadStyledAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final VideoDownloadActivity activity;

    public DownloadStyledAdListener(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Visibility changes are wrapped so that a failure there is printed and skipped, and the
        // styling and ad binding below still run.
        try {
            activity.googleTemplateView.setVisibility(View.VISIBLE);
            activity.facebookAdText.setVisibility(View.GONE);
            activity.facebookAdLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The main background is a white ColorDrawable, which the template uses as its background.
        ColorDrawable colorDrawable = new ColorDrawable(activity.getResources().getColor(R.color.white));
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();

        // The styles are set before the ad, so the template draws the ad on the white background
        // from the start.
        activity.googleTemplateView.setStyles(styles);
        activity.googleTemplateView.setNativeAd(unifiedNativeAd);
    }
}
