package app.home.adapters;

import com.google.android.gms.ads.VideoController;

/**
 * Class for handling video ad specific events.
 */
public class AdVideoCallback extends VideoController.VideoLifecycleCallbacks {


    /**
     * The adapter argument is accepted but not stored.
     */
    public AdVideoCallback(VideoListAdapter videoListAdapter) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
