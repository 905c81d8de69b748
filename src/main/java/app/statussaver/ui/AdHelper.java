/*
 * Keeps app-wide static state in one place: ad unit ids, file lists, message handlers and a
 * progress dialog, plus helpers for dialogs, network checks, sounds and file sizes. The two
 * progress dialog helpers share the progressDialog field, so dismissProgressDialog closes whatever
 * showProgressDialog created last. Neither button dialog closes itself; a tap only sends a Message
 * to a static handler, with what=1 for the positive button and what=2 for the negative one.
 * scanSavedFiles starts a FileScanTask that fills a fresh savedFiles list off the main thread and
 * then sends what=1 to fileScanHandler on the main thread.
 */
package app.statussaver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.music.model.SongInfo;
import app.text.picker.ReleasePlayerListener;

import com.daltenix.videomaker.mvmaster.modalclass.FileInfo;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdHelper {
    // Ad placement and ad unit ids
    public static String bannerAdId = "_/6499/example/banner";
    public static String imageAdId = "_IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String carouselAdId = "_CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String rewardedAdId = "_/6499/example/rewarded";
    public static String nativeAdUnitId = "_/6499/example/native";
    public static String nativeAdUnitIdAlt = "_/6499/example/native";
    public static String interstitialAdId = "_/6499/example/interstitial";
    /**
     * Replaced on every showProgressDialog call, so only the most recently shown dialog can still
     * be reached through these fields.
     */
    public static AlertDialog.Builder progressDialogBuilder;
    public static AlertDialog progressDialog;
    public static List<SongInfo> mediaList = new ArrayList();
    public static String savedFilePathKey = "saved_file_path";
    public static String extraKey = "extra";
    public static String videoPathKey = "video_path";
    public static int pageSize = 3;
    /**
     * How many more times the hand hint shows when a status video ends.
     */
    public static int handUpCount = 3;
    public static ArrayList<FileInfo> cachedFiles = new ArrayList();
    /**
     * Swapped for a new empty list by each scanSavedFiles call and filled from a worker thread, so
     * its contents are complete only once fileScanHandler gets what=1.
     */
    public static ArrayList<FileInfo> savedFiles = new ArrayList();
    public static ArrayList<FileInfo> scannedFiles = new ArrayList();
    public static ArrayList<FileInfo> imageList = new ArrayList<>();
    public static ArrayList<FileInfo> videoList = new ArrayList<>();
    /**
     * Built at class load with the no-argument constructor, so it is bound to the Looper of the
     * thread that first touches AdHelper; a plain Handler ignores its messages until a subclass or
     * callback handler is stored here.
     */
    public static Handler fileScanHandler = new Handler();
    /**
     * Receives what=1 for the positive button and what=2 for the negative button of
     * createActionDialog.
     */
    public static Handler primaryDialogHandler = new Handler();

    /**
     * The null check covers calls made before any dialog was shown, and isShowing keeps a second
     * call from dismissing a dialog that is already closed.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds and shows a new dialog from progress_dialog_layout on every call; since it cannot be
     * cancelled, dismissProgressDialog has to close it.
     */
    public static void showProgressDialog(final Context context) {
        progressDialogBuilder = new AlertDialog.Builder(context);
        View progressDialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_dialog_layout, null);
        AlertDialog.Builder builder = progressDialogBuilder;
        builder.setView(progressDialogView);
        // Stops the back key and outside touches from closing the dialog.
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    /**
     * The context must be an Activity, because its layout inflater is taken by cast and any other
     * Context throws ClassCastException. The returned dialog is not shown yet, and neither button
     * dismisses it, so the caller shows it and closes it when primaryDialogHandler gets the
     * message.
     */
    public static Dialog createActionDialog(final Context context, String message) {
        final Dialog dialog = new Dialog(context, R.style.AppTheme);
        // Clears the default window background so only the inflated layout draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_with_btn, null));
        ((TextView) dialog.findViewById(R.id.txt_msg)).setText(message);
        dialog.findViewById(R.id.txt_nag).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 2;
                AdHelper.primaryDialogHandler.sendMessage(msg);
            }
        });
        dialog.findViewById(R.id.txt_pos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 1;
                AdHelper.primaryDialogHandler.sendMessage(msg);
            }
        });
        return dialog;
    }

    /**
     * Gets the same codes as primaryDialogHandler, 1 for positive and 2 for negative, but from
     * createAltActionDialog, so a screen can tell the two dialogs apart by handler.
     */
    public static Handler secondaryDialogHandler = new Handler();

    /**
     * Same layout, preconditions and button codes as createActionDialog; only the target handler
     * differs.
     */
    public static Dialog createAltActionDialog(final Context context, String message) {
        final Dialog dialog = new Dialog(context, R.style.AppTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_with_btn, null));
        ((TextView) dialog.findViewById(R.id.txt_msg)).setText(message);
        dialog.findViewById(R.id.txt_nag).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 2;
                AdHelper.secondaryDialogHandler.sendMessage(msg);
            }
        });
        dialog.findViewById(R.id.txt_pos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 1;
                AdHelper.secondaryDialogHandler.sendMessage(msg);
            }
        });
        return dialog;
    }

    /**
     * Returns false both when getActiveNetworkInfo returns null because no network is active and
     * when one exists but is not yet connected.
     */
    public static boolean isNetworkAvailable(Context activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return false;
        }
        return true;
    }

    public static void playSound(Context context, int soundResId) {
        // The "is_sound_on" flag defaults to true, so sound plays until it is stored as false.
        if (context.getSharedPreferences("MP_BOO", 0).getBoolean("is_sound_on", true)) {
            // A new player is made per call; if create fails and returns null, the next call
            // throws a NullPointerException that the catch below prints, and no sound plays.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, soundResId);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(context, soundResId);
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(ReleasePlayerListener.INSTANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: savedFiles must be replaced before the task is built, because FileScanTask
     * copies the AdHelper.savedFiles reference into its list field at construction. The folder is
     * created first if missing, and the empty array passed to execute is never read since the task
     * lists its own dir. AsyncTask.execute has to be called from the main thread.
     */
    public static void scanSavedFiles() {
        File dir = new File(StatusPaths.saveFolderPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        savedFiles = new ArrayList();
        new FileScanTask(dir).execute(new File[0]);
    }

    /**
     * Picks the largest power of 1024 not above size and prints the scaled value with at most one
     * decimal. For 1536, log10(1536)/log10(1024) is about 1.06, which truncates to 1, so the value
     * is 1536/1024 = 1.5 with unit "kB", giving "1.5 kB"; 999 gives "999 B". Zero or negative
     * sizes return "0" with no unit.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#,##0.#");
        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        double d = (double) size;
        int digitGroups = (int) (Math.log10(d) / Math.log10(1024.0d));
        return df.format(d / Math.pow(1024.0d, (double) digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Fills the AdHelper.savedFiles list it started with off the main thread, then signals on the
     * main thread.
     */
    public static class FileScanTask extends AsyncTask<File, Void, Void> {
        /**
         * Folder whose entries are listed; the File arguments given to execute are not read.
         */
        public File dir;
        /* the list made for this scan; a later scan's list gets nothing from this one */
        public final ArrayList<FileInfo> list = AdHelper.savedFiles;

        public FileScanTask(File dir) {
            this.dir = dir;
        }

        /**
         * Runs on a worker thread. A null result from listFiles, as for a missing or unreadable
         * folder, or an empty folder leaves the list empty, and onPostExecute still signals.
         */
        public Void doInBackground(File... files) {
            File[] entries = this.dir.listFiles();
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    // Matching is a case-sensitive substring test, so "clip.mp4.part" is kept but
                    // "PHOTO.JPG" is skipped; names with neither pattern are ignored.
                    if (entries[i].getName().contains(".mp4")) {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setFilePath(entries[i].getPath());
                        fileInfo.setFileName(entries[i].getName());
                        fileInfo.setFileSize(AdHelper.formatFileSize(entries[i].length()));
                        list.add(fileInfo);
                    } else if (entries[i].getName().contains(".jpg")) {
                        FileInfo fileInfo2 = new FileInfo();
                        fileInfo2.setFilePath(entries[i].getPath());
                        fileInfo2.setFileName(entries[i].getName());
                        fileInfo2.setFileSize(AdHelper.formatFileSize(entries[i].length()));
                        list.add(fileInfo2);
                    }
                }
                try {
                    // Reverses the order in which listFiles returned the entries, an order that
                    // File.listFiles does not specify.
                    Collections.reverse(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread after doInBackground returns, and sends what=1 even when nothing
         * was found.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Message msg = new Message();
            msg.what = 1;
            // what=1 means savedFiles is complete.
            AdHelper.fileScanHandler.sendMessage(msg);
        }

        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
