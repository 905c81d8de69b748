/*
 * Google Mobile Ads listener for the gallery screen. When a Google ad fails to load, it hides the
 * Facebook layout, the Google ad frame and the native text so no empty ad space is left. Other ad
 * events keep the base behaviour.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoMyGalleryActivity;

/* 갤러리 광고 리스너 */
public class GalleryAdListener extends AdListener {

    /* 비디오 갤러리 액티비티 */
    public final VideoMyGalleryActivity activity;

    /* 갤러리 광고 리스너 생성자 */
    public GalleryAdListener(VideoMyGalleryActivity activity) {
        this.activity = activity;
    }

    /* 오버라이드 */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.GONE);
        activity.facebookNativeText.setVisibility(View.GONE);
    }
}
