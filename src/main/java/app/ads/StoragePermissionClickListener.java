/*
 * Dialog button handler on the download screen. It plays the tap sound and opens this app's page
 * in the system application details settings for result with request code 4. It then shows the
 * how_set_permission_storage message as a long toast over the settings page.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    public final VideoDownloadActivity activity;

    public StoragePermissionClickListener(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playTapSound();
        // The package: URI with this app's package name selects its details page, and request code
        // 4 marks the result when the user comes back.
        activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + activity.getPackageName())), 4);
        Toast.makeText(activity, R.string.how_set_permission_storage, Toast.LENGTH_LONG).show();
    }
}
