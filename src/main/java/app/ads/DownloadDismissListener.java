package app.ads;

import android.content.DialogInterface;

import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;

/* 다이얼로그 닫힘 리스너 */
public class DownloadDismissListener implements DialogInterface.OnDismissListener {

    /* 비디오 다운로드 액티비티 */
    public final VideoDownloadActivity activity;

    /* 다이얼로그 닫힘 리스너 생성자 */
    public DownloadDismissListener(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    /* 오버라이드 */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels the current download whenever the dialog closes, however it was dismissed.
        activity.downloader.cancel(activity.downloadId);
    }
}
