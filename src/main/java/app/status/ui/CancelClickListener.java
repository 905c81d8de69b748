/*
 * Closes the rename dialog from its cancel button, first hiding the soft keyboard; the stored
 * context must be an Activity, because onClick casts it to one.
 */
package app.status.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final Context activity;
    public final Dialog dialog;

    public CancelClickListener(SavedStatusFragment fragment, Context activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        SavedStatusFragment.hideKeyboard((Activity) activity);
        dialog.cancel();
    }
}
