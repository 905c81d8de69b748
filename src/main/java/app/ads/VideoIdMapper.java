/*
 * Stateless singleton that maps each VideoData to its id's int value, widened to long. Any other
 * element type throws ClassCastException.
 */
package app.ads;

import com.daltenix.videomaker.mvmaster.api.VideoData;

import java.util.function.ToLongFunction;

public final class VideoIdMapper implements ToLongFunction {
    public static final VideoIdMapper INSTANCE = new VideoIdMapper();

    private VideoIdMapper() {
    }

    @Override
    public final long applyAsLong(Object v) {
        return ((VideoData) v).getId().intValue();
    }
}
