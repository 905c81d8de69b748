/*
 * Marks a tapped image as selected, plays a tap sound when it is enabled, and redraws the list.
 */
package app.home.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class TapSoundClickListener implements View.OnClickListener {
    public final SelectedImageAdapter adapter;
    public final int position;

    public TapSoundClickListener(SelectedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selection is static, so it is shared by all SelectedImageAdapter instances.
        SelectedImageAdapter.position = position;
        // The TAP preference defaults to 1, so the sound plays until it is set to another value.
        if (adapter.context.getSharedPreferences("TapSound", Context.MODE_PRIVATE).getInt("TAP", 1) == 1) {
            MediaPlayer tap = MediaPlayer.create(adapter.context, R.raw.button_tap);
            // Each player frees itself when its sound ends.
            tap.setOnCompletionListener(MediaPlayer::release);
            tap.start();
        }
        // Redraws every row so that the old and new selections both update.
        adapter.notifyDataSetChanged();
    }
}
