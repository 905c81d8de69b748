/*
 * Dialog button handler that plays the tap sound, opens the system details settings page for this
 * app's package so the user can grant storage permission, and shows a short toast explaining how.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    public final VideoHomeActivity activity;

    public PermissionSettingsClickListener(VideoHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playTapSound();
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        // Request code 4 identifies this launch when the result comes back to the activity.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri), 4);
        Toast.makeText(activity, R.string.how_set_permission_storage, Toast.LENGTH_SHORT).show();
    }
}
