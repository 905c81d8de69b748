/*
 * Handles the clear button of the date dialog. It empties the row's text field, closes the dialog,
 * and writes 0 into the date, month and year of the row's item in the adapter's JSON array.
 */
package app.text.picker;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONException;

public class ClearDateListener implements View.OnClickListener {
    public final TextPickerAdapter.TextPickerViewHolder holder;
    public final Dialog dialog;

    public ClearDateListener(TextPickerAdapter.TextPickerViewHolder textPickerViewHolder, Dialog dialog) {
        this.holder = textPickerViewHolder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.holder.editText.setText("");
        this.dialog.dismiss();
        try {
            // getAdapterPosition() is taken as the holder's row position in items.
            this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("date", 0);
            this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("month", 0);
            this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("year", 0);
        } catch (JSONException e) {
            Log.getStackTraceString(e);
        }
    }
}
