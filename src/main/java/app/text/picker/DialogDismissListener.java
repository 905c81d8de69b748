/*
 * Closes the date dialog when its close area is tapped, leaving the row's text and JSON item
 * unchanged.
 */
package app.text.picker;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(TextPickerAdapter.TextPickerViewHolder textPickerViewHolder, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
