/*
 * Shows the download screen's dialog when run, but only while the activity is not finishing. A
 * dialog shown on a closing window can throw WindowManager.BadTokenException, which is caught and
 * dropped here.
 */
package app.ads;

import android.view.WindowManager;

import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;

public class DownloadDialogShowRunnable implements Runnable {

    public final VideoDownloadActivity activity;

    public DownloadDialogShowRunnable(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            try {
                activity.downloadDialog.show();
            } catch (WindowManager.BadTokenException e2) {
                e2.toString();
            }
        }
    }
}
