/*
 * RecyclerView adapter over a JSONArray of field rows, each with a "type" of date, text or
 * counter, plus a "label" and a "replaced_value". Every row uses the same holder class, and its
 * bind methods reset the shared EditText each time because a holder can be recycled across types.
 * Date rows open a dialog whose button listeners write back into the same JSON objects through
 * outerAdapter(), using the holder's adapter position as the index. The items array is therefore
 * both the source of each row and the store of the dialog's edits.
 */
package app.text.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextPickerAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by adapter position. Listeners change its objects in place without notifying the
     * adapter, so they show changes by setting the text field directly.
     */
    public JSONArray items;
    /**
     * Used as the context for inflating and creating the date dialog.
     */
    public Activity activity;

    public TextPickerAdapter(JSONArray jSONArray, Activity activity) {
        this.items = jSONArray;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextPickerViewHolder textPickerViewHolder = (TextPickerViewHolder) viewHolder;
        try {
            JSONObject jsonObject = this.items.getJSONObject(position);
            // Any other type returns without binding, so a recycled holder keeps what it was last
            // bound to.
            switch (jsonObject.getString("type")) {
                case "date":
                    textPickerViewHolder.bindDate(jsonObject);
                    return;
                case "text":
                    textPickerViewHolder.bindText(jsonObject);
                    return;
                case "counter":
                    textPickerViewHolder.bindCounter(jsonObject);
                    return;
                default:
                    return;
            }
        } catch (JSONException e) {
            // Reached when an entry is not an object or has no "type"; the holder then stays as
            // last bound.
            Log.getStackTraceString(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All rows share one layout and one holder class, so viewType is not used.
        return new TextPickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_text_picker, viewGroup, false));
    }

    /**
     * timeVisible belongs to the holder, not the item; the date dialog clears it when it opens.
     */
    public class TextPickerViewHolder extends RecyclerView.ViewHolder {
        public boolean timeVisible = false;
        public TextInputEditText editText;
        public TextInputLayout inputLayout;

        public TextPickerViewHolder(View view) {
            super(view);
            this.editText = (TextInputEditText) view.findViewById(R.id.et_name);
            this.inputLayout = (TextInputLayout) view.findViewById(R.id.til_name);
        }

        /**
         * Sets up a numeric field with the row label as hint and replaced_value as its starting
         * text. It requests focus only on the first row.
         */
        public void bindCounter(final JSONObject jSONObject) {
            // A holder recycled from a text or date row drops the letter filter and the date
            // dialog, and the text it showed.
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.editText.setFilters(new InputFilter[0]);
            this.editText.setFocusableInTouchMode(true);
            this.editText.setOnClickListener(null);
            try {
                this.inputLayout.setHint(jSONObject.getString("label"));
                this.editText.setText("");
                // getString throws when "replaced_value" is missing; the catch below then skips
                // the preset text and the first-row focus, with the hint already set.
                if (!jSONObject.getString("replaced_value").isEmpty()) {
                    this.editText.setText(jSONObject.getString("replaced_value"));
                }
                if (getAdapterPosition() == 0) {
                    this.editText.requestFocus();
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
            }
        }

        /**
         * Sets up a read-only field whose tap opens the date (and optional time) dialog for this
         * row. The date fields of the row object fill the pickers on each opening.
         */
        public void bindDate(final JSONObject jSONObject) {
            // Focus in touch mode is turned off so a tap opens the dialog and not the keyboard.
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            this.editText.setFilters(new InputFilter[0]);
            try {
                this.inputLayout.setHint(jSONObject.getString("label"));
                this.editText.setText("");
                if (!jSONObject.getString("replaced_value").isEmpty()) {
                    this.editText.setText(jSONObject.getString("replaced_value"));
                }
                this.editText.setFocusableInTouchMode(false);
                // This listener replaces any left from an earlier binding. It holds the same
                // JSONObject that lives in items, so values saved by the dialog buttons are read
                // back the next time it opens.
                this.editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeVisible = false;
                        View inflate = LayoutInflater.from(outerAdapter().activity).inflate(R.layout.dialog_custom_date_picker, null);
                        Dialog dialog = new Dialog(outerAdapter().activity, R.style.MyAlertDialog);
                        // Back or a tap outside closes the dialog without saving anything.
                        dialog.setCancelable(true);
                        dialog.setContentView(inflate);
                        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
                        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.layout_close_dialog);
                        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
                        TextView cancelText = (TextView) dialog.findViewById(R.id.tvCancel);
                        TextView clearText = (TextView) dialog.findViewById(R.id.tvClear);
                        TextView okText = (TextView) dialog.findViewById(R.id.tvOk);
                        dialog.show();
                        try {
                            // A date of 0 means unset, so the pickers open at their defaults. A
                            // missing key throws into the catch below, but the buttons are still
                            // wired after it.
                            if (jSONObject.getInt("date") != 0) {
                                datePicker.updateDate(jSONObject.getInt("year"), jSONObject.getInt("month"), jSONObject.getInt("date"));
                            }
                            // The time is saved with the date, so a set date means a set time.
                            if (jSONObject.getBoolean("is_time") && jSONObject.getInt("date") != 0) {
                                if (Build.VERSION.SDK_INT < 23) {
                                    timePicker.setCurrentHour(jSONObject.getInt("hour"));
                                    timePicker.setCurrentMinute(jSONObject.getInt("minutes"));
                                } else {
                                    timePicker.setHour(jSONObject.getInt("hour"));
                                    timePicker.setMinute(jSONObject.getInt("minutes"));
                                }
                            }
                        } catch (JSONException e2) {
                            Log.getStackTraceString(e2);
                        }
                        // All four buttons get listeners holding this holder and this dialog; only
                        // clear and OK write to the row.
                        frameLayout.setOnClickListener(new DialogDismissListener(TextPickerViewHolder.this, dialog));
                        cancelText.setOnClickListener(new DialogCancelListener(TextPickerViewHolder.this, dialog));
                        clearText.setOnClickListener(new ClearDateListener(TextPickerViewHolder.this, dialog));
                        okText.setOnClickListener(new DateTimeSetListener(TextPickerViewHolder.this, jSONObject, datePicker, timePicker, dialog));
                    }
                });
            } catch (JSONException e2) {
                Log.getStackTraceString(e2);
            }
        }

        /**
         * Sets up a letters-and-spaces field whose preset text is lowercased and which requests
         * focus on the first row.
         */
        public void bindText(JSONObject jSONObject) {
            // A holder recycled from a counter or date row gets plain text input and the keyboard
            // back, and loses the text it showed.
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            this.editText.setFocusableInTouchMode(true);
            this.editText.setOnClickListener(null);
            this.editText.setText("");
            try {
                if (getAdapterPosition() == 0) {
                    this.editText.requestFocus();
                }
                this.inputLayout.setHint(jSONObject.getString("label"));
                if (!jSONObject.getString("replaced_value").isEmpty()) {
                    // Lowercased, so "John" is shown as "john".
                    this.editText.setText(jSONObject.getString("replaced_value").toLowerCase());
                }
                // The filter is attached after setText because TextView runs filters on setText
                // too. Attaching it last lets a preset value with digits still show, while later
                // typing is filtered.
                this.editText.setFilters(new InputFilter[]{LetterInputFilter.INSTANCE});
            } catch (JSONException e2) {
                Log.getStackTraceString(e2);
            }
        }

        /**
         * Gives the listener classes access to the enclosing adapter's items and activity.
         */
        final TextPickerAdapter outerAdapter() {
            return TextPickerAdapter.this;
        }
    }
}
