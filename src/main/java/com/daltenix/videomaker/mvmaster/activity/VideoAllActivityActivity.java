/*
 * Shows a two-column grid of videos for one category, taken from the list VideoHomeActivity has
 * already cached. The category is the string extra under AdHelper.extraKey. Tapping a tile plays
 * the tap sound, asks for storage permissions if the checks require it, and otherwise opens
 * VideoDownloadActivity with the chosen VideoData and its URL. onCreate also sets the toolbar
 * title, wires the back button and, when a network is available, loads a Facebook native banner
 * ad. onDestroy releases the tap sound player.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.FacebookBannerAdListener;
import app.home.adapters.AllVideoAdapter;
import app.music.callback.VideoSelectListener;
import app.permission.PermissionUtils;
import app.statussaver.ui.AdHelper;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoAllActivityActivity extends AppCompatActivity {


    public AllVideoAdapter adapter;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public MediaPlayer tapSound;
    /**
     * Replaced in onCreate by the intent extra, which is null if the intent does not carry that
     * extra.
     */
    public String category = "Lyrics";
    /**
     * Filtered copy of the cached list, built once in onCreate and then copied into the adapter.
     */
    public List<VideoData> Videos = new ArrayList<>();

    public NativeAdLayout facebookAdLayout;
    public TextView facebookBannerText;
    public FrameLayout googleAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_all_video_activity);
        // MediaPlayer.create returns null when the sound cannot be prepared, which is why
        // onDestroy checks before releasing.
        tapSound = MediaPlayer.create(VideoAllActivityActivity.this, R.raw.button_tap);
        category = getIntent().getStringExtra(AdHelper.extraKey);

        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                onBackPressed();
            }
        });

        tvToolbarTitle.setText(category);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerViewVideo);
        this.adapter = new AllVideoAdapter(VideoAllActivityActivity.this, new VideoSelectListener() {
            @Override
            public void onVideoListPicked(List<VideoData> videoData, int pos) {
                playTapSound();
                // Both checks must return nonzero to trigger the request; if either one returns 0,
                // the download screen opens directly.
                if (PermissionUtils.checkPermission(VideoAllActivityActivity.this, "android.permission.READ_EXTERNAL_STORAGE") != 0 && PermissionUtils.checkPermission(VideoAllActivityActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(VideoAllActivityActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 290);
                } else {

                    Intent mIntent = new Intent(VideoAllActivityActivity.this, VideoDownloadActivity.class);
                    Bundle mBundle = new Bundle();
                    // The full VideoData goes in as a Serializable under "value", and its URL is
                    // added separately under AdHelper.extraKey, the same key this screen reads its
                    // category from.
                    mBundle.putSerializable("value", videoData.get(pos));
                    mIntent.putExtras(mBundle);
                    mIntent.putExtra(AdHelper.extraKey, videoData.get(pos).getUrl());
                    VideoAllActivityActivity.this.startActivityForResult(mIntent, 111);
                    overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

                }

            }

            @Override
            public void onVideoPicked(VideoData videoData, int pos) {

            }

            @Override
            public void onObjectListPicked(List<Object> path, int pos) {

            }

        });

        // Two spans with orientation 1 (vertical), so items fill two columns of varying heights.
        layoutManager = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Trending takes every cached video; any other category keeps only exact, case-sensitive
        // matches of getCategory. For example, cached categories Lyrics, Love, Lyrics with
        // category Lyrics give two items.
        for (int i = 0; i < VideoHomeActivity.cachedVideos.size(); i++) {
            if (category.equals("Trending")) {
                Videos.add(VideoHomeActivity.cachedVideos.get(i));
            } else {
                if (VideoHomeActivity.cachedVideos.get(i).getCategory().equals(category)) {
                    Videos.add(VideoHomeActivity.cachedVideos.get(i));
                }
            }
        }

        // The adapter is already attached to the grid, so the change notification is what makes
        // the grid draw these items.
        adapter.items.addAll(Videos);
        adapter.notifyDataSetChanged();

        // native ads

        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        facebookBannerText = findViewById(R.id.text_view_facebook_native_banner);

        googleAdContainer = findViewById(R.id.frame_layout_google);

        // Online, both ad containers start hidden and only the label shows, and the banner and its
        // listener receive this activity. Offline, all three views stay hidden and no ad request
        // is made.
        if (AdHelper.isNetworkAvailable(VideoAllActivityActivity.this)) {
            googleAdContainer.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);
            NativeBannerAd  facebookBannerAd = new NativeBannerAd(VideoAllActivityActivity.this,AdHelper.imageAdId);
            NativeAdListener faceBookNativeBannerAdListener = new FacebookBannerAdListener(VideoAllActivityActivity.this,facebookBannerAd);
            facebookBannerAd.setAdListener(faceBookNativeBannerAdListener);
            facebookBannerAd.loadAd();

        } else {
            googleAdContainer.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.GONE);
        }

    }

    public void playTapSound() {
        // Mode 0 is private; a missing TAP key defaults to 1, so the sound plays until another
        // value is stored under that key.
        SharedPreferences tapSharedPref = getSharedPreferences("TapSound", 0);
        int i = tapSharedPref.getInt("TAP", 1);
        if (i == 1) {
            tapSound.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tapSound != null) {
            tapSound.release();
        }
    }

}
