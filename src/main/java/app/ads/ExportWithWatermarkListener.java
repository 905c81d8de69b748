package app.ads;

import android.content.DialogInterface;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

/* 워터마크를 켜고 내보내기를 시작하는 다이얼로그 리스너 */
public class ExportWithWatermarkListener implements DialogInterface.OnClickListener {

    /* 비디오 메이커 액티비티 */
    public final VideoMakerActivity activity;

    /* 다이얼로그 리스너 생성자 */
    public ExportWithWatermarkListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /* 오버라이드 */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the choice dialog and exports with the watermark on; no ad is involved on this
        // path.
        activity.playTapSound();
        dialog.cancel();
        // The flag is set before the export starts, so it is already on when startVideoExport
        // runs.
        activity.waterMark = true;
        activity.startVideoExport();
    }
}
