/*
 * Handles the popup menu for one saved status at a fixed index in AdHelper.savedFiles, offering
 * delete, rename and share. Delete shows a confirmation dialog from AdHelper and routes the answer
 * through a FileDeleteCallback installed as AdHelper.primaryDialogHandler. Rename builds its own
 * dialog wired to CancelClickListener and RenameClickListener. Share sends the file through an
 * ACTION_SEND chooser. The fragment's activity is fetched on each click and used as the context.
 */
package app.status.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.statussaver.ui.AdHelper;

import java.io.File;

public class VideoMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SavedStatusFragment fragment;
    public final int position;

    public VideoMenuListener(SavedStatusFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true when one of the three items is handled and false for any other item id.
        return this.doInvoke(fragment, position, menuItem);
    }

    private boolean doInvoke(SavedStatusFragment fragment, int position, MenuItem menuItem) {
        boolean value = false;
        // Resource ids used as case labels must be compile-time constants, which holds in an
        // application module but not in a library module.
        switch (menuItem.getItemId()) {
            case R.id.mnu_delete:
                FragmentActivity context = fragment.getActivity();
                // FileDeleteCallback reads and dismisses the dialog through fragment.dialog, so it
                // must be stored there; the shared static AdHelper.primaryDialogHandler is then
                // replaced with one bound to this item's position.
                fragment.dialog = AdHelper.createActionDialog(context, "Are you sure you want to delete?");
                AdHelper.primaryDialogHandler = new Handler(new FileDeleteCallback(fragment, position, context));
                fragment.dialog.show();
                value = true;
                break;
            case R.id.mnu_rename:
                Context context1 = fragment.getActivity();
                // The current file name fills the input with the cursor at its end and is also
                // passed to RenameClickListener as the name to rename from.
                String containName = AdHelper.savedFiles.get(position).getFileName();
                final Dialog dialog = new Dialog(context1, R.style.AppTheme);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View v = LayoutInflater.from(context1).inflate(R.layout.dialog_rename_video, null);
                dialog.setContentView(v);
                // Not cancelable, so the back key and outside touches do not close it, leaving the
                // cancel and submit buttons as the way out.
                dialog.setCancelable(false);
                EditText nameInput = v.findViewById(R.id.edt_name);
                nameInput.requestFocus();
                nameInput.setText(containName);
                nameInput.setSelection(nameInput.getText().length());

                dialog.findViewById(R.id.tvDialogCancel).setOnClickListener(new CancelClickListener(fragment, context1, dialog));
                dialog.findViewById(R.id.tvDialogSubmit).setOnClickListener(new RenameClickListener(fragment, dialog, context1, nameInput, containName, position));
                dialog.show();
                value = true;
                break;
            case R.id.mnu_share:

                Context context2 = fragment.getActivity();
                File savedStatusFile = new File(AdHelper.savedFiles.get(position).filePath);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (savedStatusFile.getName().contains(".mp4")) {
                        try {
                            Intent shareM = new Intent(Intent.ACTION_SEND);
                            shareM.setType("video/*");
                            shareM.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedStatusFile));
                            shareM.putExtra(Intent.EXTRA_TEXT, "\n" + fragment.getString(R.string.app_name) + ",\nPresent your creativity\n\n" +
                                    "Download Now :  https://play.google.com/store/apps/details?id=" +
                                    context2.getPackageName() + "\n\n");
                            shareM.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareM.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // If no app can take the chooser intent, ActivityNotFoundException is
                            // caught and logged, and the item still counts as handled.
                            fragment.startActivity(Intent.createChooser(shareM, "Share Video using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Intent shareM = new Intent(Intent.ACTION_SEND);
                            shareM.setType("image/*");
                            shareM.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedStatusFile));
                            shareM.putExtra(Intent.EXTRA_TEXT, "\n" + fragment.getString(R.string.app_name) + ",\nPresent your creativity\n\n" +
                                    "Download Now :  https://play.google.com/store/apps/details?id=" +
                                    context2.getPackageName() + "\n\n");
                            shareM.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareM.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            fragment.startActivity(Intent.createChooser(shareM, "Share Video using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (savedStatusFile.getName().contains(".mp4")) {
                        try {
                            // getUriForFile needs the authority to match a provider declared in
                            // the manifest and the file to lie under one of its configured paths;
                            // otherwise it throws IllegalArgumentException, which leaves this
                            // method because only ActivityNotFoundException is caught.
                            Uri urifile = FileProvider.getUriForFile(context2, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", savedStatusFile);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("video/*");
                            // Without the read grant, the receiving app cannot open the content
                            // Uri returned by FileProvider.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, urifile);
                            // The extra text carries the app name and a store link built from the
                            // package name, so the link follows the installed package id.
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + fragment.getString(R.string.app_name) + ",\nPresent your creativity\n\n" +
                                    "Download Now :  https://play.google.com/store/apps/details?id=" +
                                    context2.getPackageName() + "\n\n");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            fragment.startActivity(Intent.createChooser(intent, "Share Video using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Uri urifile = FileProvider.getUriForFile(context2, "com.daltenix.videomaker.mvmaster.videoly.statusmaker.provider", savedStatusFile);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, urifile);
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + fragment.getString(R.string.app_name) + ",\nPresent your creativity\n\n" +
                                    "Download Now :  https://play.google.com/store/apps/details?id=" +
                                    context2.getPackageName() + "\n\n");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            fragment.startActivity(Intent.createChooser(intent, "Share Video using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Share reports the item as handled whether or not a chooser was actually started.
                value = true;
                break;

        }
        return value;
    }
}
