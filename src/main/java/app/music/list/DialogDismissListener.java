/*
 * Cancels the fragment's current download whenever the download dialog closes, however it closes;
 * the download callbacks set the id to 0 before they dismiss it.
 */
package app.music.list;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final OnlineMusicCategoryFragment fragment;

    public DialogDismissListener(final OnlineMusicCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.downloader.cancel(fragment.downloadId);
    }
}
