package app.ads;

import android.view.View;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

/* back button click listener */
public class BackClickListener implements View.OnClickListener {

    /* Video Player Activity */
    public final VideoPlayerActivity activity;

    /* back button click listener constructor */
    public BackClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /* overrided */
    @Override
    public void onClick(View v) {
        activity.playTapSound();
        // The exit transition is overridden after onBackPressed so the back animation is applied.
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }
}
