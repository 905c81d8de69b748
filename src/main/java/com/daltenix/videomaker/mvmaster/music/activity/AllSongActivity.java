/*
 * Shows a tabbed song list built by TabPagerAdapter from a clip length in seconds passed in the
 * launching intent. It toggles a search bar over the title bar and loads a native ad when the
 * network is up. One static MediaPlayer is shared: playSong swaps in a new player for each URL and
 * remembers that URL. finishWithStartTime hands the URL and a start time back to the caller. The
 * pause and stop callbacks halt playback, and onDestroy releases the player and clears the static
 * view references.
 */
package com.daltenix.videomaker.mvmaster.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.AdLoaderUtils;
import app.music.player.AdFailureListener;
import app.music.player.NativeAdHandler;
import app.music.tabs.TabPagerAdapter;
import app.statussaver.ui.AdHelper;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.material.tabs.TabLayout;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

public class AllSongActivity extends AppCompatActivity  {
    /**
     * Stays 0 when the intent has no extras at all, and becomes 10 when extras exist but lack the
     * key.
     */
    public int videoSecond;
    /**
     * Set only by playSong to the last URL passed in. It is null if no song was played before
     * finishWithStartTime.
     */
    public String savePath;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static so song rows in the tab pages can reach the player; it is stopped in the lifecycle
     * callbacks below and released in onDestroy.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Static references that are null until onCreate assigns them and are set back to null in
     * onDestroy.
     */
    public static ImageView searchIcon;
    public static EditText searchEditText;

    public RelativeLayout titleLayout, searchLayout;

    public ImageView backButton;
    public static RelativeLayout bottomLayout;
    public static View shadowView;
    public FrameLayout googleAdFrame;
    public NativeAdLayout facebookAdLayout;
    public TextView facebookBannerText;

    @Override
    public void onBackPressed() {
        // The keyboard is hidden on every back press, including those sent by the back button in
        // the layout, before deciding what back does.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        // An open search bar is closed first; otherwise the back press is dispatched as usual
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");
        } else
            getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Failure to keep the screen on is only printed and does not stop the screen from loading.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_all_song);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoSecond = bundle.getInt("videoSecond", 10);
        }

        shadowView = findViewById(R.id.shadow_view_online);
        backButton = findViewById(R.id.btn_ic_back);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(com.karumi.dexter.R.id.bottom);
        searchLayout = findViewById(R.id.serch_lay);
        titleLayout = findViewById(R.id.title_lay);
        searchEditText = findViewById(R.id.edit_serch);
        searchIcon = findViewById(R.id.serch);

        // The clip length goes to the adapter, so it must be read from the intent before this
        // line.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this, videoSecond);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Search is offered on every tab except the first one
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This runs only on selection changes, so the icon's state before the first change
                // comes from the layout.
                if (tab.getPosition() == 0) {
                    searchIcon.setVisibility(View.GONE);
                } else {
                    searchIcon.setVisibility(View.VISIBLE);
                }
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        backButton.setOnClickListener(view -> onBackPressed());

        // Opening search swaps the title bar for the search bar, then focuses the field and asks
        // for the keyboard.
        searchIcon.setOnClickListener(view -> {
            searchLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            searchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        });

        facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        facebookBannerText = findViewById(R.id.text_view_facebook_native_banner);
        googleAdFrame = findViewById(R.id.frame_layout_google);
        // Online, both ad containers start hidden with the text label shown while the loader runs.
        // Offline, all three stay hidden and no request is made.
        if(AdHelper.isNetworkAvailable(this)) {
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.VISIBLE);

            AdLoader.Builder builder = new AdLoader.Builder(this, AdHelper.nativeAdUnitId);
            builder.forUnifiedNativeAd(new NativeAdHandler(this));
            AdLoader adLoader = builder.withAdListener(new AdFailureListener(this)).build();
            AdLoaderUtils.load(adLoader);
        } else {
            googleAdFrame.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookBannerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before release, and the field is then nulled so a later playSong
        // builds a fresh one.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // The static player and views are let go with this screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        searchIcon = null;
        searchEditText = null;
        bottomLayout = null;
        shadowView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop() rather than pause(), so playback cannot resume in place; playing again goes
        // through playSong, which creates a new player.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * The start time is sent as a String extra, for example 12 becomes "12". savePath may be null
     * here.
     */
    public void finishWithStartTime(int startTime) {
        Intent intent = new Intent();
        intent.putExtra("savePath", savePath);
        intent.putExtra("startTime", String.valueOf(startTime));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void playSong(String audioUrl) {
        // The URL is recorded before the player is built, so it is kept even if creation fails
        // below.
        savePath = audioUrl;

        // The old player is released before being replaced.
        if (mediaPlayer != null)
            mediaPlayer.release();

        // create prepares the source synchronously and returns null when it cannot, which the next
        // check handles by leaving the field null.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(audioUrl));

        if (mediaPlayer == null)
            return;

        mediaPlayer.setVolume(50, 50);

        // A player just returned by create is prepared but not started, so the start branch is the
        // one taken.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }
}
