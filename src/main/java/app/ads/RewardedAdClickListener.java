/*
 * Dialog button listener that plays the tap sound and closes the dialog. It then shows a progress
 * dialog and starts loading the shared static rewarded video ad.
 */
package app.ads;

import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;
import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

import app.statussaver.ui.AdHelper;

/* 리워드 광고 클릭 리스너 */
public class RewardedAdClickListener implements DialogInterface.OnClickListener {

    /* 비디오 메이커 액티비티 */
    public final VideoMakerActivity activity;

    /* 리워드 광고 클릭 리스너 생성자 */
    public RewardedAdClickListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /* 오버라이드 */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playTapSound();
        dialog.cancel();
        AdHelper.showProgressDialog(activity);
        // The listener is set right after loadAd. On load it dismisses the progress dialog and
        // shows the ad; on failure it only dismisses the dialog.
        VideoMakerActivity.rewardedVideoAd.loadAd(AdHelper.rewardedAdId, new AdRequest.Builder().build());
        VideoMakerActivity.rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(activity));
    }
}
