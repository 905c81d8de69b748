/*
 * Toggles a VideoStatusFragment's playback on each click, keeping the fragment's playing flag, the
 * player's play-when-ready setting and the play button's visibility in step.
 */
package app.status.ui;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final VideoStatusFragment fragment;

    public ToggleClickListener(VideoStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (fragment.playing) {

            fragment.playing = false;
            fragment.player.setPlayWhenReady(fragment.playing);
            fragment.playButton.setVisibility(View.VISIBLE);
        } else {
            fragment.playing = true;
            fragment.playButton.setVisibility(View.GONE);
            fragment.player.setPlayWhenReady(fragment.playing);
        }
    }
}
