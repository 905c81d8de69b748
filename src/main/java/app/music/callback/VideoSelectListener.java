/*
 * Callback contract for reporting a picked video, a list of videos or a list of plain objects,
 * each with the position that was picked.
 */
package app.music.callback;

import com.daltenix.videomaker.mvmaster.api.VideoData;

import java.util.List;

public interface VideoSelectListener {

    void onVideoListPicked(List<VideoData> ivaVideoList, int position);
    void onObjectListPicked(List<Object> ivaObjectList, int position);
    void onVideoPicked(VideoData ivaVideo, int position);

}
