/*
 * Click listener for the video download screen. A tap cancels the screen's no-internet dialog. It
 * does nothing while that dialog has not been created.
 */
package app.ads;

import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;

/* 다이얼로그 취소 리스너 */
public class DialogCancelListener implements View.OnClickListener {

    /* 비디오 다운로드 액티비티 */
    public final VideoDownloadActivity activity;

    /* 리스너 생성자 */
    public DialogCancelListener(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    /* 리스너 오버라이드 */
    @Override
    public void onClick(View v) {
        if(activity.noInternetDialog != null)
            activity.noInternetDialog.cancel();
    }
}
