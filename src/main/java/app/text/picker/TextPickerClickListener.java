/*
 * Forwards a click to TextPickerActivity.onCloseClicked with the clicked view, keeping a reference
 * to the activity for as long as the listener lives.
 */
package app.text.picker;

import android.view.View;

import com.daltenix.videomaker.mvmaster.text.TextPickerActivity;

public final class TextPickerClickListener implements View.OnClickListener {
    public final TextPickerActivity activity;

    public TextPickerClickListener(TextPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onCloseClicked(view);
    }
}
