package app.ads;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;

import app.music.callback.ImageSelectionListener;

/* 비디오 메이커 액티비티 콜백 */
public class ImageSelectionCallback implements ImageSelectionListener {

    /* 비디오 메이커 액티비티 */
    public final VideoMakerActivity activity;

    /* 비디오 메이커 액티비티 콜백 생성자 */
    public ImageSelectionCallback(VideoMakerActivity activity) {
        // Only keeps the activity; the ImageSelectionListener interface adds no behaviour.
        this.activity = activity;
    }
}
