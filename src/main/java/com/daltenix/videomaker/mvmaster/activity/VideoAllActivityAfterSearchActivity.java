/*
 * Shows the result picked from a search: the VideoData passed under "value" becomes the toolbar
 * title and is handed to a ThemeAdapter in a two-column grid. Tapping an item plays the tap sound
 * and opens VideoDownloadActivity with that item and its URL. When a network is available, it also
 * builds an AdMob native ad loader with listeners tied to this activity. onDestroy releases the
 * tap sound player.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.SearchAdListener;
import app.ads.SearchNativeAdListener;
import app.home.adapters.ThemeAdapter;
import app.music.callback.VideoSelectListener;
import app.common.AdLoaderUtils;
import app.statussaver.ui.AdHelper;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class VideoAllActivityAfterSearchActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the intent and shared with the adapter through its videos field.
     */
    public VideoData video;
    public RecyclerView recyclerView;
    public ThemeAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public MediaPlayer tapSound;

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
        // Reuses the layout of the category grid screen, so the toolbar, grid and ad view ids
        // below are the same ones that screen looks up.
        setContentView(R.layout.activity_all_video_activity);
        tapSound = MediaPlayer.create(this, R.raw.button_tap);

        // The intent must carry extras holding a VideoData under "value"; both the cast and the
        // later getName call depend on it.
        video = (VideoData) getIntent().getExtras().getSerializable("value");
        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        ImageView iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                onBackPressed();

            }
        });


        tvToolbarTitle.setText(video.getName());

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerViewVideo);

        this.adapter = new ThemeAdapter(VideoAllActivityAfterSearchActivity.this, new VideoSelectListener() {
            @Override
            public void onVideoPicked(VideoData videoData, int pos) {
                playTapSound();

                // Unlike the category screen, no storage permission check runs before the download
                // screen opens.
                Intent mIntent = new Intent(VideoAllActivityAfterSearchActivity.this, VideoDownloadActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("value", videoData);
                mIntent.putExtras(mBundle);
                mIntent.putExtra(AdHelper.extraKey, videoData.getUrl());
                startActivityForResult(mIntent, 111);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

            }

            @Override
            public void onVideoListPicked(List<VideoData> path, int pos) {

            }

            @Override
            public void onObjectListPicked(List<Object> path, int pos) {


            }

        });

        // Two spans, vertical, as on the category screen.
        layoutManager = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Assigned before setAdapter, so the adapter already holds the video when the grid is
        // attached.
        adapter.videos = video;
        recyclerView.setAdapter(adapter);
        // native AdMob ad


        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        facebookBannerText = findViewById(R.id.text_view_facebook_native_banner);

        googleAdContainer = findViewById(R.id.frame_layout_google);

        // Online, both ad containers start hidden and the label shows. Offline, all three views
        // are hidden and no loader is built.
        if (AdHelper.isNetworkAvailable(VideoAllActivityAfterSearchActivity.this)) {
            googleAdContainer.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);

            // The builder registers SearchNativeAdListener for unified native ads and
            // SearchAdListener for ad load events. AdLoaderUtils.load then starts the request once
            // the loader is built.
            AdLoader.Builder builder = new AdLoader.Builder(VideoAllActivityAfterSearchActivity.this, AdHelper.nativeAdUnitIdAlt);
            builder.forUnifiedNativeAd(new SearchNativeAdListener(VideoAllActivityAfterSearchActivity.this));

            AdLoader adLoader = builder.withAdListener(new SearchAdListener(VideoAllActivityAfterSearchActivity.this)).build();
            AdLoaderUtils.load(adLoader);


        } else {
            googleAdContainer.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.GONE);

        }


    }



    public void playTapSound() {
        // Same preference file and key as the category screen: a stored value other than 1 mutes
        // the tap.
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
