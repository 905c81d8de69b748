/*
 * Google ad listener for the home activity whose only override, load failure, is empty, so a
 * failed load changes nothing on screen.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;

public class HomeAdListener extends AdListener {
    public final VideoHomeActivity activity;

    public HomeAdListener(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
