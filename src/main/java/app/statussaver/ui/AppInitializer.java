/*
 * Shows a rate-the-app dialog on alternate eligible calls, one second after showRateDialog runs.
 * Each call waits 1000 ms, then does nothing if the user already picked an option in this process
 * or "FullStatus" is true; otherwise a false "FiftyFlag" is set true without showing, and a true
 * one shows the dialog. Tapping rate-now stores "FullStatus" and opens the store listing, while
 * rate-never stores "FiftyFlag" false, so the next eligible call arms the flag again instead of
 * showing.
 */
package app.statussaver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

public class AppInitializer {
    public static RatingBar ratingBar;
    public static RelativeLayout rateNeverLayout;
    public static RelativeLayout rateNowLayout;
    /**
     * Set by either button and kept only in memory, so it blocks the delayed check until the
     * process ends.
     */
    public static boolean userRated = false;

    /**
     * The context must be an Activity: it is cast both for the inflater and for isFinishing.
     */
    public static void showRateDialog(final Context context) {
        final Dialog rateDialog = new Dialog(context, R.style.AppTheme);
        rateDialog.setContentView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_rate, null));
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setCancelable(false);
        RatingBar ratingBar = (RatingBar) rateDialog.findViewById(R.id.rate_now);
        RelativeLayout rateNeverLayout = (RelativeLayout) rateDialog.findViewById(R.id.rl_rate_never);
        RelativeLayout rateNowLayout = (RelativeLayout) rateDialog.findViewById(R.id.rl_rate_now);
        rateNowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rateDialog.dismiss();
                AppInitializer.userRated = true;
                SharedPreferences.Editor sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                sharedPrefs.putBoolean("FullStatus", true);
                // commit writes synchronously, so the flag is saved before the store is opened.
                sharedPrefs.commit();
                try {
                    String appId = context.getPackageName();
                    // The market: scheme needs a store app; without one, ActivityNotFoundException
                    // sends the user to the web listing instead.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appId)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });
        rateNeverLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rateDialog.dismiss();
                AppInitializer.userRated = true;
                SharedPreferences.Editor sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                sharedPrefs.putBoolean("FiftyFlag", false);
                sharedPrefs.commit();
            }
        });
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!AppInitializer.userRated && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("FullStatus", false)) {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("FiftyFlag", false)) {
                        try {
                            // isFinishing skips an activity that began closing during the delay,
                            // and BadTokenException covers a window that is already gone.
                            if (!((Activity) context).isFinishing()) {
                                try {
                                    rateDialog.show();
                                } catch (WindowManager.BadTokenException e) {
                                    e.toString();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // The first eligible call only arms the flag: on a first run the flag goes
                        // from false to true with no dialog, and the next call shows it.
                        SharedPreferences.Editor sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        sharedPrefs.putBoolean("FiftyFlag", true);
                        sharedPrefs.commit();
                    }
                }
            }
        }, 1000);
    }
}
