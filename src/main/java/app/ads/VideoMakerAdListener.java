package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

/* 비디오 메이커 광고 리스너 */
public class VideoMakerAdListener extends AdListener {

    /* 비디오 메이커 액티비티 */
    public final VideoMakerActivity activity;

    /* 비디오 메이커 광고 리스너 생성자 */
    public VideoMakerAdListener(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /* 광고 로드 실패 오버라이드 */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Failure is only passed to the base class; the layout is left as it is.
        super.onAdFailedToLoad(error);
    }
}
