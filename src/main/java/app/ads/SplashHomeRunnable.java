/*
 * Opens the home screen from the splash activity when run, then finishes the splash so that back
 * navigation does not return to it.
 */
package app.ads;

import android.content.Intent;

import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoSplashActivity;

public class SplashHomeRunnable implements Runnable {

    public final VideoSplashActivity activity;

    public SplashHomeRunnable(VideoSplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.startActivity(new Intent(activity, VideoHomeActivity.class));
        activity.finish();
    }
}
