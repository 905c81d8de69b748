/*
 * Google Mobile Ads listener for the search results screen. On a failed load it hides the Facebook
 * layout, the Google ad container and the banner text, which collapses the ad area. Other events
 * keep the base behaviour.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoAllActivityAfterSearchActivity;

/* 검색 광고 리스너 */
public class SearchAdListener extends AdListener {

    /* 액티비티 */
    public final VideoAllActivityAfterSearchActivity activity;

    /* 검색 광고 리스너 생성자 */
    public SearchAdListener(VideoAllActivityAfterSearchActivity activity) {
        this.activity = activity;
    }

    /* 오버라이드 */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.googleAdContainer.setVisibility(View.GONE);
        activity.facebookBannerText.setVisibility(View.GONE);
    }
}
