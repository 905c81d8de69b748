/*
 * Shows saved WhatsApp statuses in a tabbed pager, offers a confirmed "delete all" from the
 * toolbar, and loads a native ad when online. The delete flow crosses into AdHelper. Tapping the
 * toolbar icon builds a dialog and installs a Handler as AdHelper.primaryDialogHandler. A message
 * with what 1 dismisses the dialog and runs DeleteAllFilesTask, and what 2 only dismisses it. The
 * task deletes every path in the shared AdHelper.savedFiles, clears that list and signals
 * AdHelper.fileScanHandler. Each onResume rescans through AdHelper.scanSavedFiles.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.material.tabs.TabLayout;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.WhatsAppAdListener;
import app.ads.WhatsAppNativeAdListener;
import app.common.AdLoaderUtils;
import app.home.adapters.MediaPagerAdapter;
import app.statussaver.ui.AdHelper;

import java.io.File;

public class VideoWhatsAppStatusActivity extends AppCompatActivity {
    public static Handler handler = new Handler();
    /**
     * Static so other code can reach the toolbar icon. onDestroy sets it back to null so the class
     * does not keep the destroyed view.
     */
    public static ImageView deleteAllImage;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public Dialog confirmDialog;
    public NativeAdLayout facebookAdLayout;
    public TextView facebookAdText;
    public FrameLayout googleAdFrame;

    @Override
    public void onBackPressed() {
        // On the first tab back stores "1" as currentStatus and hands off to getOnBackPressedDispatcher().onBackPressed(); on any other
        // tab it just returns to the first tab.
        if (this.viewPager.getCurrentItem() == 0) {
            try {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // commit writes synchronously, so the value is stored before the dispatcher
                // handles back.
                edit.putString("currentStatus", "1");
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        this.viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow goes through onBackPressed so it follows the same tab rule. Every
        // item returns true, so none is passed on.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Rescanning on each resume lets the lists pick up files that changed while the screen
            // was in the background.
            AdHelper.scanSavedFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteAllImage = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            getWindow().addFlags(128);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_whats_app_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);
        deleteAllImage = (ImageView) toolbar.findViewById(R.id.image_view_delete_all);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("WhatsApp Status");
        this.viewPager = (ViewPager) findViewById(R.id.statuses_view_pager);
        this.tabLayout = (TabLayout) findViewById(R.id.mainTabLayout);
        this.viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager()));
        // Tabs are built from the adapter's pages, so the adapter must be set first, as the line
        // above does.
        this.tabLayout.setupWithViewPager(this.viewPager);
        deleteAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog = AdHelper.createActionDialog(VideoWhatsAppStatusActivity.this, "Are you sure you want to delete all file?");
                // A new dialog and a new shared handler are made on every tap, replacing the
                // previous ones, so only the latest dialog's messages reach this callback.
                AdHelper.primaryDialogHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        int i = message.what;
                        if (i == 1) {
                            // Resetting what to 0 and returning false leaves the message for the
                            // handler's own handleMessage, which does nothing here.
                            message.what = 0;
                            if (confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                            // The task is created inside the callback, so each confirmation runs a
                            // fresh task, because an AsyncTask can execute only once.
                            new DeleteAllFilesTask().execute(new String[0]);
                        } else if (i == 2) {
                            message.what = 0;
                            if (confirmDialog.isShowing()) {
                                confirmDialog.dismiss();
                            }
                        }
                        return false;
                    }
                });
                confirmDialog.show();
            }
        });
        this.facebookAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_layout_facebook);
        this.facebookAdText = (TextView) findViewById(R.id.text_view_facebook_native_banner);
        this.googleAdFrame = (FrameLayout) findViewById(R.id.frame_layout_google);
        // Online, both ad containers stay hidden and the text stays visible; the two listener
        // objects receive this activity. Offline, all three views are hidden.
        if (AdHelper.isNetworkAvailable(this)) {
            this.googleAdFrame.setVisibility(View.GONE);
            this.facebookAdLayout.setVisibility(View.GONE);
            this.facebookAdText.setVisibility(View.VISIBLE);
            AdLoader.Builder builder = new AdLoader.Builder(this, AdHelper.nativeAdUnitId);
            builder.forUnifiedNativeAd(new WhatsAppNativeAdListener(this));
            AdLoaderUtils.load(builder.withAdListener(new WhatsAppAdListener(this)).build());
            return;
        }
        this.googleAdFrame.setVisibility(View.GONE);
        this.facebookAdLayout.setVisibility(View.GONE);
        this.facebookAdText.setVisibility(View.GONE);
    }

    /**
     * An inner class, so it can reach the activity for the progress dialog and the toast.
     */
    public class DeleteAllFilesTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AdHelper.showProgressDialog(VideoWhatsAppStatusActivity.this);
        }

        @Override
        public String doInBackground(String... params) {
            // Goes by index over the shared list and skips paths that no longer exist. For
            // example, three entries with one already gone means two deletions, then the list is
            // cleared to size 0 and a what 1 message is sent.
            for (int i = 0; i < AdHelper.savedFiles.size(); i++) {
                File file = new File(AdHelper.savedFiles.get(i).filePath);
                if (file.exists()) {
                    deleteRecursively(file);
                }
            }
            AdHelper.savedFiles.clear();
            Message message = new Message();
            message.what = 1;
            // Sent from the background thread; the message is handled on the looper thread that
            // fileScanHandler belongs to.
            AdHelper.fileScanHandler.sendMessage(message);
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // onPostExecute runs on the main thread after the deletions, so the dialog closes only
            // when every file has been processed.
            AdHelper.dismissProgressDialog();
            try {
                Toast.makeText(VideoWhatsAppStatusActivity.this, "All File Deleted", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth first: a directory's children are removed before the directory itself, because
     * File.delete does not remove a directory that still has entries. For a folder a holding a
     * file b, b is deleted, then a.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }
}
