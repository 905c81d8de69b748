/*
 * Handles the OK button of the date dialog in two steps. When the row config has is_time, the
 * first tap hides the date picker, shows the time picker and returns. The next tap, or the first
 * tap when is_time is false, builds a Calendar from the pickers and writes it into the text field
 * with the config's "format" pattern. It then stores the date fields, and the time fields when
 * present, in the row's JSON item and closes the dialog. The holder's timeVisible flag carries the
 * step from one tap to the next.
 */
package app.text.picker;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class DateTimeSetListener implements View.OnClickListener {
    public final TextPickerAdapter.TextPickerViewHolder holder;
    public final JSONObject config;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final Dialog dialog;

    public DateTimeSetListener(TextPickerAdapter.TextPickerViewHolder textPickerViewHolder, JSONObject jSONObject, DatePicker datePicker, TimePicker timePicker, Dialog dialog) {
        this.holder = textPickerViewHolder;
        this.config = jSONObject;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // timeVisible is cleared each time the dialog opens, so every opening shows the date
            // first.
            if (!this.holder.timeVisible && this.config.getBoolean("is_time")) {
                this.holder.timeVisible = true;
                this.datePicker.setVisibility(View.GONE);
                this.timePicker.setVisibility(View.VISIBLE);
                return;
            }
            // getInstance starts at the current moment, so fields left unset keep their current
            // values: seconds and milliseconds always, and hour and minute for a date-only row.
            Calendar instance = Calendar.getInstance();
            if (this.config.getBoolean("is_time")) {
                // Below API 23 only getCurrentHour and getCurrentMinute exist; getHour and
                // getMinute were added in 23.
                if (Build.VERSION.SDK_INT < 23) {
                    instance.set(this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth(), this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute());
                } else {
                    instance.set(this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth(), this.timePicker.getHour(), this.timePicker.getMinute());
                }
            } else {
                instance.set(this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth());
            }
            // The pattern comes from the row config and the locale from the device, so the text
            // shown depends on both.
            this.holder.editText.setText(new SimpleDateFormat(this.config.getString("format"), Locale.getDefault()).format(instance.getTime()));
            this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("date", this.datePicker.getDayOfMonth());
            // The month is stored 0-based, as DatePicker returns it, so March is saved as 2. That
            // is the form updateDate expects when bindDate restores it.
            this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("month", this.datePicker.getMonth());
            this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("year", this.datePicker.getYear());
            if (this.config.getBoolean("is_time")) {
                if (Build.VERSION.SDK_INT < 23) {
                    // The hour comes from the picker as 0 to 23, whatever 12- or 24-hour display
                    // the picker uses.
                    this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("hour", this.timePicker.getCurrentHour());
                    this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("minutes", this.timePicker.getCurrentMinute());
                } else {
                    this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("hour", this.timePicker.getHour());
                    this.holder.outerAdapter().items.getJSONObject(this.holder.getAdapterPosition()).put("minutes", this.timePicker.getMinute());
                }
            }
            this.dialog.dismiss();
        } catch (Exception e) {
            // A missing key or a bad pattern lands here: the dialog stays open, and any fields put
            // before the failure stay in the item.
            Log.getStackTraceString(e);
        }
    }
}
