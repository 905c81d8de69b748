package app.ads;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

import app.statussaver.ui.AdHelper;

/* 리워드 광고 리스너 */
public class RewardedAdListener implements RewardedVideoAdListener {

    /* 비디오 메이커 액티비티 */
    public final VideoMakerActivity activity;

    /* 리워드 광고 리스너 생성자 */
    public RewardedAdListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /* 리워드 이벤트 콜백 */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Watermark is turned off only on reward or completion; closing early leaves it on.
        activity.waterMark = false;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /* 광고 닫기 */
    @Override
    public void onRewardedVideoAdClosed() {
        // Export always starts on close, with or without a reward, so the watermark flag decides
        // the result.
        activity.startVideoExport();
    }

    /* 광고 로드 실패 */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        AdHelper.dismissProgressDialog();
        // A failed load earns no reward.
        activity.rewardEarned =false;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        AdHelper.dismissProgressDialog();
        // Shows the ad as soon as it loads, so a click plays it straight away.
        if(VideoMakerActivity.rewardedVideoAd.isLoaded()) VideoMakerActivity.rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    /* 광고 시작 */
    @Override
    public void onRewardedVideoStarted() {
    }

    /* 리워드 비디오 완료 */
    @Override
    public void onRewardedVideoCompleted() {
        activity.waterMark = false;
    }
}
