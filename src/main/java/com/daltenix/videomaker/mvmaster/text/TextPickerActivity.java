/*
 * Shows a full-screen picker that parses a JSON array from the "TextJSON" extra and lists its
 * entries in a vertical RecyclerView through TextPickerAdapter. When Done is tapped,
 * applyTextValues copies each attached row's EditText into that entry's "replaced_value". Entries
 * of type "text" first get their "text_transform" applied. If any row's input differs, ignoring
 * case, from its previous value, the whole array is broadcast as a string, and the screen then
 * goes back either way.
 */
package com.daltenix.videomaker.mvmaster.text;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.picker.TextPickerAdapter;
import app.text.picker.TextPickerClickListener;
import app.statussaver.ui.AdHelper;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class TextPickerActivity extends AppCompatActivity   {
    /**
     * Set true by any differing row and never reset, so it stays true for the rest of this
     * instance.
     */
    public boolean textChanged = false;
    /**
     * Edited in place by applyTextValues, then serialized into the broadcast.
     */
    public JSONArray textJsonArray;
    public LinearLayout mainLayout;
    public LinearLayout bottomLayout;
    public RelativeLayout closeDialogLayout;
    public RecyclerView pickerRecyclerView;
    public LinearLayout doneLayout;
    public TextPickerAdapter adapter;

    /**
     * Plays the tap sound and goes back without writing any values or broadcasting.
     */
    public void onCloseClicked(View view) {
        AdHelper.playSound(this, R.raw.button_tap);
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_text_picker);
        mainLayout = findViewById(R.id.layout_main);
        bottomLayout = findViewById(R.id.llBottomLayout);
        closeDialogLayout = findViewById(R.id.layout_close_dialog);
        pickerRecyclerView = findViewById(R.id.rvPicker);
        doneLayout = findViewById(R.id.cvDone);
        // A null listener still makes these views clickable, so taps on them are consumed here
        // instead of reaching the view behind.
        mainLayout.setOnClickListener(null);
        bottomLayout.setOnClickListener(null);
        closeDialogLayout.setOnClickListener(new TextPickerClickListener(this));

        try {
            // If parsing throws JSONException, the adapter stays null and Done gets no listener.
            textJsonArray = new JSONArray(getIntent().getStringExtra("TextJSON"));
            adapter = new TextPickerAdapter(textJsonArray, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            pickerRecyclerView.setLayoutManager(layoutManager);
            pickerRecyclerView.setAdapter(adapter);
            doneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyTextValues(layoutManager);
                }
            });
        } catch (JSONException e2) {
            Log.getStackTraceString(e2);
        }
    }

    /**
     * The layout manager is passed in so that each row's live EditText can be looked up by
     * position.
     */
    public void applyTextValues(LinearLayoutManager layoutManager) {
        AdHelper.playSound(this, R.raw.button_tap);
        // Entries are read through the layout manager's view for position i, so only rows
        // currently attached give a value; others are skipped.
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            try {
                // Rows scrolled out of view are not attached, so findViewByPosition returns null
                // and that entry keeps its old value.
                LinearLayout parentView = (LinearLayout) layoutManager.findViewByPosition(i);
                EditText editText = null;
                if (parentView != null) {
                    editText = (EditText) parentView.findViewById(R.id.et_name);
                }
                if (editText != null) {
                    // The old value is read before it is overwritten, because the change test
                    // below compares against it.
                    String replacedText = this.textJsonArray.getJSONObject(i).getString("replaced_value");
                    if (!editText.getText().toString().isEmpty()) {
                        String typingText = editText.getText().toString();
                        // Only "text" entries are transformed. Other types store the input as
                        // typed.
                        if (this.textJsonArray.getJSONObject(i).getString("type").equals("text")) {
                            String textTransform = this.textJsonArray.getJSONObject(i).getString("text_transform");
                            int obj = -1;
                            // Each case checks with equals, so a transform name that only shares a
                            // hash falls through. capitalize maps to 0, uppercase to 1, lowercase
                            // to 2, and anything else leaves obj at -1 with the input unchanged.
                            switch (textTransform.hashCode()) {
                                case -1765638420:
                                    if (textTransform.equals("capitalize")) {
                                        obj = 0;
                                        break;
                                    }
                                    break;
                                case -514507343:
                                    if (textTransform.equals("lowercase")) {
                                        obj = 2;
                                        break;
                                    }
                                    break;
                                case 223523538:
                                    if (textTransform.equals("uppercase")) {
                                        obj = 1;
                                        break;
                                    }
                                    break;
                            }
                            // Upper-cases the first letter of each word and lower-cases the rest.
                            // For example, "hELLO  wORLD" becomes "Hello  World", with whitespace
                            // kept as is.
                            if (obj == 0) {
                                // Title-case the first letter of each word, lower-case the rest
                                String str;
                                if (typingText == null) {
                                    str = null;
                                } else {
                                    StringBuilder sb = new StringBuilder(typingText);
                                    int len = sb.length();
                                    boolean capitalizeNext = true;
                                    for (int i2 = 0; i2 < len; i2++) {
                                        char c = sb.charAt(i2);
                                        boolean isWhitespace = Character.isWhitespace(c);
                                        if (capitalizeNext) {
                                            if (!isWhitespace) {
                                                sb.setCharAt(i2, Character.toTitleCase(c));
                                                capitalizeNext = false;
                                            }
                                        } else if (isWhitespace) {
                                            capitalizeNext = true;
                                        } else {
                                            sb.setCharAt(i2, Character.toLowerCase(c));
                                        }
                                    }
                                    str = sb.toString();
                                }
                                typingText = str;
                            } else if (obj == 1) {
                                // Both case changes use the default locale.
                                typingText = typingText.toUpperCase();
                            } else if (obj == 2) {
                                typingText = typingText.toLowerCase();
                            }
                        }
                        this.textJsonArray.getJSONObject(i).put("replaced_value", typingText);
                    } else {
                        // An empty field clears the stored value to "".
                        this.textJsonArray.getJSONObject(i).put("replaced_value", "");
                    }
                    // The raw input, not the transformed text, is compared ignoring case. For
                    // example, old "Hello" and typed "HELLO" do not count as a change, even though
                    // uppercase storage alters the value.
                    if (!editText.getText().toString().equalsIgnoreCase(replacedText)) {
                        this.textChanged = true;
                    }
                }
            } catch (Exception e) {
                // Any failure in one row skips that row, and the loop goes on to the next.
                Log.getStackTraceString(e);
            }
        }
        Intent intent = new Intent("com.example.videomaster.BR_NEW_IMAGE_CHANGE");
        intent.putExtra("IsTextPicker", true);
        intent.putExtra("TextValues", this.textJsonArray.toString());
        // The broadcast goes out only when some row changed, but the screen closes in both cases.
        if (this.textChanged) {
            sendBroadcast(intent);
        }
        onBackPressed();
    }
}
