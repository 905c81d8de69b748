/*
 * Handles a tap on one drawer row by dispatching on the row's position to the host
 * VideoHomeActivity. Positions 2 and 3 need both storage permissions before opening the status or
 * gallery screen. Position 4 shares a link to the app's store page, 5 opens that page for rating,
 * and 6 shares device details as plain text. Other positions only close the drawer, and so does a
 * tap on the row that is already selected.
 */
package app.home.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.R;
import com.daltenix.videomaker.mvmaster.activity.VideoHomeActivity;

public class    DrawerItemClickListener implements View.OnClickListener {
    public final DrawerAdapter adapter;
    /**
     * Row index captured at bind time; it picks the action below and the entry read from the
     * activity's menuItems.
     */
    public final int position;

    public DrawerItemClickListener(DrawerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Any DrawerListener other than VideoHomeActivity.DrawerMenuListener throws
        // ClassCastException here.
        VideoHomeActivity.DrawerMenuListener menuListener = (VideoHomeActivity.DrawerMenuListener) adapter.listener;

        // clicking the already selected item only closes the drawer
        if (menuListener.activity.menuItems.get(position).isSelected()) {
            // Position indexes the activity's menuItems, not adapter.items, so that list must line
            // up with the rows on screen; this early return also skips the tap sound.
            menuListener.activity.closeNavigationDrawer();
            return;
        }

        VideoHomeActivity activity = menuListener.activity;
        switch (position) {
            case 2:
                activity.playTapSound();
                // If either permission is missing, both are requested together under request code
                // 290 and nothing opens on this tap.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 290);
                } else {
                    activity.openWhatsAppStatus();
                }
                break;
            case 3:
                activity.playTapSound();
                // Same check as position 2 with the same request code 290, so the code alone does
                // not tell which row asked.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 290);
                } else {
                    activity.openMyGallery();
                }
                break;
            case 4:
                // sharing the app
                activity.playTapSound();
                // Any failure in building or starting the share, such as no app accepting
                // text/plain, is printed and swallowed, and the drawer still closes.
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    // The text is a blank line, the app name and a comma, the tagline, then the
                    // store link ending in this package's name.
                    String shareMessage = "\n" + activity.getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                    shareIntent.putExtra("android.intent.extra.TEXT",
                            shareMessage + "Hey check out my app at:  https://play.google.com/store/apps/details?id="
                                    + activity.getPackageName() + "\n\n");
                    shareIntent.setType("text/plain");
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // rating the app
                activity.playTapSound();
                String packageName = activity.getApplication().getPackageName();
                // The market scheme needs a store app; without one, ActivityNotFoundException
                // switches to the web page for the same package.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case 6:
                // sharing device details
                activity.playTapSound();
                Intent feedbackIntent = new Intent();
                feedbackIntent.setAction("android.intent.action.SEND");
                // For SDK 30 the shared text reads "Device: brand (model) \nSDK: 30\n\n", with
                // brand and model taken from Build.
                String device = new StringBuilder("Device: ").append(Build.BRAND).append(" (").append(Build.MODEL)
                        .append(") \n").toString();
                String sdk = "SDK: " + Build.VERSION.SDK_INT + "\n";
                feedbackIntent.putExtra("android.intent.extra.TEXT", device + sdk + "\n");
                feedbackIntent.setType("text/plain");
                activity.startActivity(feedbackIntent);
                break;
        }
        activity.closeNavigationDrawer();
    }
}
