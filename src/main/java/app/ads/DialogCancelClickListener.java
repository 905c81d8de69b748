/*
 * Click handler that cancels the home activity's no-internet dialog when tapped, and does nothing
 * if that dialog has not been created.
 */
package app.ads;

import android.view.View;

import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;

public class DialogCancelClickListener implements View.OnClickListener {
    public final VideoHomeActivity activity;

    public DialogCancelClickListener(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.noInternetDialog != null) {
            activity.noInternetDialog.cancel();
        }
    }
}
