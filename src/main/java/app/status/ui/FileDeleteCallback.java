/*
 * Handles the answer to the delete confirmation dialog that VideoMenuListener opens and binds to
 * AdHelper.primaryDialogHandler. A confirm message deletes the file behind one entry of
 * AdHelper.savedFiles, removes that entry, refreshes the fragment's list and closes the dialog. A
 * cancel message only closes the dialog.
 */
package app.status.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.statussaver.ui.AdHelper;

import java.io.File;

public class FileDeleteCallback implements Handler.Callback {
    public final SavedStatusFragment fragment;
    /**
     * Index into AdHelper.savedFiles fixed when the menu was opened; the file path is read from
     * this slot only when the confirmation arrives.
     */
    public final int position;
    public final Context context;

    public FileDeleteCallback(SavedStatusFragment fragment, int position, Context context) {
        this.fragment = fragment;
        this.position = position;
        this.context = context;
    }

    // what == 1: deletion confirmed, what == 2: deletion cancelled
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            msg.what = 0;
            fragment.currentFile = new File(AdHelper.savedFiles.get(position).filePath);
            // When the file is already gone, nothing is removed from the list and the dialog stays
            // open.
            if (fragment.currentFile.exists()) {
                fragment.deleteRecursively(fragment.currentFile);
                try {
                    AdHelper.savedFiles.remove(position);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.updateEmptyState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Toast.makeText(context, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fragment.dialog.isShowing()) {
                    fragment.dialog.dismiss();
                }
            }
        } else if (msg.what == 2) {
            msg.what = 0;
            if (fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }
        }
        return false;
    }
}
