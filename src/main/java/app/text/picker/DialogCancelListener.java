/*
 * Dismisses its dialog on click and writes nothing to the row; the view holder argument is not
 * kept.
 */
package app.text.picker;

import android.app.Dialog;
import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(TextPickerAdapter.TextPickerViewHolder textPickerViewHolder, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
