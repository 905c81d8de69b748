package app.status.ui;

import android.view.View;

/**
 * Click handler that flips the fragment's playing flag and passes the new value to the player.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final VideoStatusFragment task;

    public ToggleClickListener(VideoStatusFragment task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {

        if (task.playing) {

            task.playing = false;
            // The flag is updated before the call so the player receives the new state; the play
            // button appears only once paused.
            task.player.setPlayWhenReady(task.playing);
            task.playButton.setVisibility(View.VISIBLE);
        } else {
            task.playing = true;
            task.playButton.setVisibility(View.GONE);
            task.player.setPlayWhenReady(task.playing);
        }
    }
}
