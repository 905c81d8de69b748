/*
 * Orders VideoData items by ascending id, using the compareTo of the value returned by getId. Both
 * arguments must be VideoData, or the casts throw ClassCastException.
 */
package app.ads;

import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.api.VideoData;

import java.util.Comparator;

public class VideoIdComparator implements Comparator {

    public final VideoHomeActivity activity;

    public VideoIdComparator(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        VideoData videoData1 = (VideoData) o1;
        VideoData videoData2 = (VideoData) o2;
        return (videoData1.getId()).compareTo(videoData2.getId());
    }
}
