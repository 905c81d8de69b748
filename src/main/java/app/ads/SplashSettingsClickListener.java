/*
 * Dialog button handler on the splash screen. It cancels the dialog and opens this app's page in
 * the system application details settings, using a package URI built from the activity's package
 * name. It is started for result, so the return reaches the splash activity with request code 101.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltenix.videomaker.mvmaster.activity.VideoSplashActivity;

public class SplashSettingsClickListener implements DialogInterface.OnClickListener {

    public final VideoSplashActivity activity;

    public SplashSettingsClickListener(VideoSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
