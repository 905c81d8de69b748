/*
 * Gson type token for a List of VideoData; because it is a subclass, the generic type stays
 * available at runtime, so a JSON array can be read back with that element type.
 */
package app.ads;

import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.api.VideoData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeVideoListType extends TypeToken<List<VideoData>> {

    public final VideoHomeActivity activity;

    public HomeVideoListType(VideoHomeActivity activity) {
        this.activity = activity;
    }
}
