/*
 * When a seekbar drag ends, relabels the chosen range and restarts the activity's shared player
 * from the new start. The labels change under any host, but the player is touched only under
 * AllSongActivity.
 */
package app.music.player;

import android.media.MediaPlayer;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;

public class CutFinalValueListener implements OnRangeSeekbarFinalValueListener {
    public final CutAudioDialogFragment dialog;

    public CutFinalValueListener(CutAudioDialogFragment cutAudioDialogFragment) {
        this.dialog = cutAudioDialogFragment;
    }

    @Override
    public void finalValue(Number number, Number number2) {
        CutAudioDialogFragment cutAudioDialogFragment = this.dialog;
        cutAudioDialogFragment.cutStartText.setText(cutAudioDialogFragment.formatTime(number.intValue()));
        CutAudioDialogFragment cutAudioDialogFragment2 = this.dialog;
        cutAudioDialogFragment2.cutEndText.setText(cutAudioDialogFragment2.formatTime(number2.intValue()));
        // The player is only touched when the host is AllSongActivity; with no player, only the
        // labels change.
        if (this.dialog.getActivity() instanceof AllSongActivity) {
            int intValue = number.intValue();
            MediaPlayer mediaPlayer = AllSongActivity.mediaPlayer;
            if (mediaPlayer != null) {
                // It is paused, moved and started again, so playback resumes from the new start
                // whether or not it was playing. A start of 45 plays from 45000 ms.
                if (mediaPlayer.isPlaying()) {
                    AllSongActivity.mediaPlayer.pause();
                }
                // the seekbar works in seconds, the player in milliseconds
                AllSongActivity.mediaPlayer.seekTo(intValue * 1000);
                AllSongActivity.mediaPlayer.start();
            }
        }
    }
}
