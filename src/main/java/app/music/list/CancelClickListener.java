/*
 * Handles the Cancel button of the fragment's download dialog: it plays the tap sound if the
 * stored setting allows, cancels the fragment's current download by its id and then closes the
 * dialog.
 */
package app.music.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final OnlineMusicCategoryFragment fragment;

    public CancelClickListener(final OnlineMusicCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences tapSharedPref = ((Activity) fragment.context).getSharedPreferences("TapSound", Context.MODE_PRIVATE);
        // A missing "TAP" value reads as 1, so the sound plays unless some other value has been
        // stored.
        int sound = tapSharedPref.getInt("TAP", 1);
        if (sound == 1) {
            fragment.tapSound.start();
        }
        fragment.downloader.cancel(fragment.downloadId);
        try {
            // Dismissing also runs DialogDismissListener, which cancels the same id again because
            // it is not reset here.
            fragment.downloadDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
