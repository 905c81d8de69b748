/*
 * Resets the video maker's progress text to 0% and its progress bar to zero whenever the progress
 * dialog is dismissed. As a result, the dialog shows no leftover progress when it is shown again.
 */
package app.ads;

import android.content.DialogInterface;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

/* 프로그레스 창 */
public class ProgressDismissListener implements DialogInterface.OnDismissListener {

    /* 비디오 메이커 액티비티 */
    public final VideoMakerActivity activity;

    /* 프로그레스 창 생성자 */
    public ProgressDismissListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /* 오버라이드 */
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressText.setText("0%");
        activity.progressBar.setProgress(0);
    }
}
