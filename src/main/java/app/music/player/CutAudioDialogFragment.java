/*
 * Bottom sheet where the user picks the start point of a song. It reads the duration in
 * milliseconds, fixGap and the name from its arguments, which must be set before it is shown. It
 * then sets up a range seekbar over whole seconds, from 0 to the length. CutRangeListener relabels
 * the range while it is dragged, and CutFinalValueListener also seeks the activity's player on
 * release. Done sends the chosen start to AllSongActivity.finishWithStartTime, while close and
 * dismissal pause that shared player.
 */
package app.music.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.text.DecimalFormat;

public class CutAudioDialogFragment extends BottomSheetDialogFragment {
    /**
     * Shows the total length; it is set once from the duration.
     */
    public TextView audioEndText;
    public TextView closeButton;
    /**
     * Start and end labels of the chosen range; both listeners rewrite them.
     */
    public TextView cutEndText;
    public TextView cutStartText;
    /**
     * Length in milliseconds as given in the arguments; it is 0 if the key is absent.
     */
    public int duration;
    /**
     * Given to the seekbar's setFixGap, and also shown as the initial end label.
     */
    public int fixGap;
    public TextView doneButton;
    public CrystalRangeSeekbar rangeSeekbar;
    public String songName;
    public TextView songNameText;

    /**
     * Formats seconds, not milliseconds. For example, 125 gives "02:05", and 3725 gives
     * "01:02:05".
     */
    public String formatTime(int i) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        // Values below 3599 show as minutes and seconds. 3599 itself takes the hour branch and
        // shows "00:59:59".
        if (i < 3599) {
            // Integer.parseInt("0") adds zero, so each part is just the quotient or remainder.
            int minutes = Integer.parseInt("0") + (i / 60);
            int seconds = Integer.parseInt("0") + (i % 60);
            return decimalFormat.format(minutes) + ":" + decimalFormat.format(seconds);
        }
        int totalMinutes = Integer.parseInt("0") + (i / 60);
        int seconds = Integer.parseInt("0") + (i % 60);
        int hours = Integer.parseInt("0") + (totalMinutes / 60);
        int minutes = Integer.parseInt("0") + (totalMinutes % 60);
        return decimalFormat.format(hours) + ":" + decimalFormat.format(minutes) + ":" + decimalFormat.format(seconds);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_audio_cut_bottom, viewGroup, false);
        // A missing key gives 0 for the numbers and null for the name.
        Bundle arguments = getArguments();
        this.duration = arguments.getInt("duration");
        this.fixGap = arguments.getInt("fixGap");
        this.songName = arguments.getString("name");
        this.audioEndText = (TextView) inflate.findViewById(R.id.tv_audio_end);
        this.closeButton = (TextView) inflate.findViewById(R.id.bt_close);
        this.songNameText = (TextView) inflate.findViewById(R.id.add_music);
        this.songNameText.setText(this.songName);
        this.rangeSeekbar = (CrystalRangeSeekbar) inflate.findViewById(R.id.rangeSeekbar);
        this.cutEndText = (TextView) inflate.findViewById(R.id.tv_cut_end);
        this.cutStartText = (TextView) inflate.findViewById(R.id.tv_cut_start);
        this.doneButton = (TextView) inflate.findViewById(R.id.song_done);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Under any other host, Done only dismisses.
                if (CutAudioDialogFragment.this.getActivity() instanceof AllSongActivity) {
                    AllSongActivity allSongActivity = (AllSongActivity) CutAudioDialogFragment.this.getActivity();
                    // The left thumb's value, in whole seconds.
                    int startTime = CutAudioDialogFragment.this.rangeSeekbar.getSelectedMinValue().intValue();
                    // Only the selected start, in seconds, goes back to the activity.
                    allSongActivity.finishWithStartTime(startTime);
                }
                CutAudioDialogFragment.this.dismiss();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CutAudioDialogFragment.this.getActivity() instanceof AllSongActivity) {
                    AllSongActivity allSongActivity = (AllSongActivity) CutAudioDialogFragment.this.getActivity();
                    // Pauses only when playing; onDismiss repeats the same check.
                    if (allSongActivity.mediaPlayer != null && allSongActivity.mediaPlayer.isPlaying()) {
                        allSongActivity.mediaPlayer.pause();
                    }
                }
                CutAudioDialogFragment.this.dismiss();
            }
        });
        // Converts milliseconds to whole seconds by truncation, so 185900 becomes 185.
        int i = this.duration / 1000;
        CrystalRangeSeekbar crystalRangeSeekbar = this.rangeSeekbar;
        // The seekbar values are set first and only take effect once it is refreshed below.
        crystalRangeSeekbar.setFixGap(this.fixGap);
        crystalRangeSeekbar.setMaxValue(i);
        // The thumbs start at both ends of the range, at 0 and the full length.
        crystalRangeSeekbar.setMaxStartValue(i);
        crystalRangeSeekbar.setMinStartValue(0.0F);
        crystalRangeSeekbar.setMinValue(0.0F);
        crystalRangeSeekbar.setLeft(0);
        this.rangeSeekbar.setRight(12);
        this.rangeSeekbar.apply();
        // The full length, for example "03:05" for 185 seconds.
        this.audioEndText.setText(formatTime(i));
        // The end label starts at fixGap, not at the full length.
        this.cutEndText.setText(formatTime(this.fixGap));
        this.rangeSeekbar.setOnRangeSeekbarChangeListener(new CutRangeListener(this));
        this.rangeSeekbar.setOnRangeSeekbarFinalValueListener(new CutFinalValueListener(this));
        return inflate;
    }

    /**
     * Runs for Done, close and any other dismissal, so playback is paused on every path out of the
     * sheet.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (getActivity() instanceof AllSongActivity) {
            AllSongActivity allSongActivity = (AllSongActivity) getActivity();
            if (allSongActivity.mediaPlayer != null && allSongActivity.mediaPlayer.isPlaying()) {
                allSongActivity.mediaPlayer.pause();
            }
        }
    }
}
