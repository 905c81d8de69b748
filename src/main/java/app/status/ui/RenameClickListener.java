/*
 * Handles the rename dialog's submit button. It closes the dialog, then renames a file inside
 * StatusPaths.saveFolderPath to the typed text and keeps an .mp4 or .jpg extension. On success it
 * updates the matching AdHelper.savedFiles entry's path and name and hides the keyboard. On
 * failure nothing changes and no message is shown.
 */
package app.status.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.statussaver.ui.AdHelper;
import app.statussaver.ui.StatusPaths;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final SavedStatusFragment fragment;
    public final Dialog dialog;
    public final Context context;
    public final EditText nameInput;
    public final String originalName;
    public final int position;


    public RenameClickListener(SavedStatusFragment fragment, Dialog dialog, Context context, EditText nameInput, String originalName, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.context = context;
        this.nameInput = nameInput;
        this.originalName = originalName;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        dialog.cancel();
        this.rename(this.fragment, this.context, this.nameInput, this.originalName, this.position);
    }

    /**
     * A name containing ".mp4" anywhere is treated as a video and every other name as an image;
     * the two branches differ only in the extension they enforce.
     */
    private void rename(SavedStatusFragment fragment, Context context, EditText nameInput, String containName, int position) {
        if (containName.contains(".mp4")) {
            String changedName = nameInput.getText().toString();
            // The comparison ignores case, so typing "Clip.MP4" over "clip.mp4" renames nothing.
            if (!changedName.equalsIgnoreCase(containName)) {
                String path = StatusPaths.resolveSavePath(changedName);
                File file = new File(path);
                // append the extension when the new name does not already end with it
                if (path.contains(".") ? !(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")).equalsIgnoreCase(".mp4")) : true) {
                    changedName += ".mp4";
                }
                File dir = new File(StatusPaths.saveFolderPath);
                File from = new File(dir, containName);
                File to = new File(dir, changedName);
                // renameTo reports failure by returning false; the list entry then keeps its old
                // name and path.
                if (from.renameTo(to)) {
                    Toast.makeText(context, "Renamed Successfully", Toast.LENGTH_SHORT).show();
                    // The stored path and name use the extension-adjusted name, so the entry
                    // matches the file that now exists on disk.
                    AdHelper.savedFiles.get(position).setFilePath(StatusPaths.resolveSavePath(changedName));
                    AdHelper.savedFiles.get(position).setFileName(changedName);
                    SavedStatusFragment.hideKeyboard((Activity) context);
                }
            }
        } else {
            String changedName = nameInput.getText().toString();
            if (!changedName.equalsIgnoreCase(containName)) {
                String path = StatusPaths.resolveSavePath(changedName);
                File file = new File(path);
                // Same steps as the video branch, with ".jpg" enforced; for example "name.png"
                // ends in ".png", so it becomes "name.png.jpg".
                if (path.contains(".") ? !(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")).equalsIgnoreCase(".jpg")) : true) {
                    changedName += ".jpg";
                }
                File dir = new File(StatusPaths.saveFolderPath);
                File from = new File(dir, containName);
                File to = new File(dir, changedName);
                if (from.renameTo(to)) {
                    Toast.makeText(context, "Renamed Successfully", Toast.LENGTH_SHORT).show();
                    AdHelper.savedFiles.get(position).setFilePath(StatusPaths.resolveSavePath(changedName));
                    AdHelper.savedFiles.get(position).setFileName(changedName);
                    SavedStatusFragment.hideKeyboard((Activity) context);
                }
            }
        }
    }
}
