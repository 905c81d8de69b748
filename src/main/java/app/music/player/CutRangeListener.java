/*
 * While a seekbar thumb is being dragged, rewrites the dialog's start and end labels with
 * formatTime. It leaves playback alone; seeking happens only on release.
 */
package app.music.player;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CutRangeListener implements OnRangeSeekbarChangeListener {
    public final CutAudioDialogFragment dialog;

    public CutRangeListener(CutAudioDialogFragment cutAudioDialogFragment) {
        this.dialog = cutAudioDialogFragment;
    }

    @Override
    public void valueChanged(Number number, Number number2) {
        CutAudioDialogFragment cutAudioDialogFragment = this.dialog;
        cutAudioDialogFragment.cutStartText.setText(cutAudioDialogFragment.formatTime(number.intValue()));
        CutAudioDialogFragment cutAudioDialogFragment2 = this.dialog;
        cutAudioDialogFragment2.cutEndText.setText(cutAudioDialogFragment2.formatTime(number2.intValue()));
    }
}
