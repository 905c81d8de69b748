package app.ads;

import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;

/* 다운로드 버튼 리스너 */
public class DownloadCancelListener implements View.OnClickListener {

    /* 비디오 다운로드 액티비티 */
    public final VideoDownloadActivity activity;

    /* 버튼 리스너 생성자 */
    public DownloadCancelListener(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    /* 버튼 리스너 오버라이드 */
    @Override
    public void onClick(View v) {
        // The tap sound plays first, so it is heard even if the cancel or the dismiss below fails.
        activity.playTapSound();
        // Cancels the download before closing the dialog, and the dismiss listener cancels it
        // again.
        activity.downloader.cancel(activity.downloadId);
        try {
            // dismiss can throw when the window is already gone; the error is logged and ignored.
            activity.downloadDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
