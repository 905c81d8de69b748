/*
 * Shows a full-screen vertical pager of video pages, starting at a chosen index, with an adaptive
 * banner below it. onCreate reads the list of FileInfo items (sent as JSON in the launching
 * intent), the start index and the frozen flag. It then wires the RecyclerViewPager to an adapter
 * that builds each page as a VideoStatusFragment sharing this activity's list and flag. Last, it
 * picks which ad container shows from network state and the banner's load callbacks. The static
 * pagerView is set in onCreate and set to null in onDestroy.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.daltenix.videomaker.mvmaster.modalclass.FileInfo;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.status.ui.VideoStatusFragment;
import app.statussaver.ui.AdHelper;

import java.util.ArrayList;

public class VideoWpVideoActivity extends AppCompatActivity {

    /**
     * Static, so it holds the pager of whichever instance ran onCreate last, and any instance's
     * onDestroy clears it.
     */
    public static RecyclerViewPager pagerView;
    public ArrayList<FileInfo> videoList = new ArrayList<>();
    /**
     * Starts as the index from the intent, but getItem overwrites it with the index of the page
     * built most recently, which may be a neighbour of the page on screen.
     */
    public int position;
    public LinearLayoutManager layoutManager;
    public FragmentStatePagerAdapter pagerAdapter;
    /**
     * Stays true when the intent has no extras; when true the pager cannot be scrolled and each
     * page receives it as its downloaded flag.
     */
    public boolean frozen = true;
    public LinearLayout facebookAdLayout, googleAdLayout;
    public RelativeLayout facebookAdContainer, googleAdContainer;
    public TextView facebookBannerText;
    public ImageView backButton;

    @Override
    public void onBackPressed() {
        // Hands the press to the dispatcher so registered callbacks run before the default back
        // handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to set window flags is swallowed so the layout is still inflated.
        try {
            // Passing the same value as flag and mask turns fullscreen on without touching other
            // window flags.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_wp_video);
        // Pages the system brought back have no page of the pager to sit in; the pager makes its own.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof VideoStatusFragment) {
                getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            }
        }
        // With no extras the list stays empty and position stays 0; with extras, a missing or
        // non-numeric "position" makes Integer.parseInt throw.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String position = bundle.getString("position");
            String stringJsonList = bundle.getString("list_as_string");
            // Gson returns null for a null string, so a missing "list_as_string" leaves videoList
            // null rather than empty.
            videoList = new Gson().fromJson(stringJsonList, new TypeToken<ArrayList<FileInfo>>() {
            }.getType());
            this.position = Integer.parseInt(position);
            // getBoolean gives false when the key is absent, so extras without "frozen_bool"
            // unfreeze the pager.
            frozen = getIntent().getExtras().getBoolean("frozen_bool");
        }

        backButton = findViewById(R.id.ic_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pagerView = findViewById(R.id.PagerRecView);
        layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL,
                false
        );

        // These set how far a drag must travel (0.15 of a page) and how strongly a fling carries
        // before the pager settles on a page.
        pagerView.setTriggerOffset(0.15f);
        pagerView.setFlingFactor(0.25f);
        pagerView.setLayoutManager(layoutManager);

        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public androidx.fragment.app.Fragment getItem(int position, Fragment.SavedState savedState) {
                // Records the index of each page as it is created, not as it becomes visible.
                VideoWpVideoActivity.this.position = position;
                VideoStatusFragment videoFragment = new VideoStatusFragment(position);
                videoFragment.activity = VideoWpVideoActivity.this;
                // Every page gets the activity's own list object, so all pages read the same list.
                videoFragment.files = videoList;
                videoFragment.downloaded = frozen;
                return videoFragment;
            }

            // Nothing extra is released when the adapter drops a page.
            @Override
            public void onDestroyItem(int position, Fragment fragment) {

            }

            @Override
            public int getItemCount() {
                // Covers a null videoList from a missing list extra by reporting an empty pager.
                try {
                    return videoList.size();
                } catch (Exception e) {
                    return 0;
                }
            }
        };

        pagerView.setAdapter(pagerAdapter);
        // Scrolling happens before freezing, so a frozen pager still opens on the chosen video.
        pagerView.scrollToPosition(position);
        if (frozen) {
            pagerView.setLayoutFrozen(true);
        }

        // The metrics give the width in dp for the adaptive banner, e.g. 1080 px at density 3.0 is
        // 360 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // A missing ad view throws here; the exception is printed and the activity runs on without
        // ads.
        try {
            facebookBannerText = findViewById(R.id.text_view_facebook_banner);
            facebookAdContainer = findViewById(R.id.relative_layout_facebook);
            facebookAdLayout = findViewById(R.id.liner_layout_main_facebook);

            googleAdContainer = findViewById(R.id.relative_layout_google);
            googleAdLayout = findViewById(R.id.liner_layout_main_google);

            // Both branches hide the Facebook container and show the text; only the online branch
            // requests a banner, and the offline one also hides the Google container.
            if (AdHelper.isNetworkAvailable(this)) {
                facebookBannerText.setVisibility(View.VISIBLE);
                facebookAdContainer.setVisibility(View.GONE);

                loadGoogleBanner(VideoWpVideoActivity.this, displayMetrics.widthPixels, displayMetrics.density);
            } else {
                facebookBannerText.setVisibility(View.VISIBLE);
                facebookAdContainer.setVisibility(View.GONE);
                googleAdContainer.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the destroyed pager is not kept reachable through the
        // class.
        pagerView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run after googleAdLayout and the other ad views are found, since it adds the AdView to
     * that layout and the listener toggles the containers.
     */
    public final void loadGoogleBanner(Context context, float screenWidth, float density) {// displaying Google AdView

        AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(AdHelper.bannerAdId);
        googleAdLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize;
        // The width in dp is truncated to int, e.g. 1080 / 2.75 = 392.7 becomes 392.
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (screenWidth / density));
        mAdView.setAdSize(adSize);
        // On failure both containers are hidden and the text stays; on success only the Google
        // container is shown.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // code to execute when an ad request fails
                // Gone the whole ad Container if ad doesn't load

                googleAdContainer.setVisibility(View.GONE);
                facebookAdContainer.setVisibility(View.GONE);
                facebookBannerText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                // code to execute when an ad finishes loading
                // remove fb banner and show google AdView

                facebookAdContainer.setVisibility(View.GONE);
                facebookBannerText.setVisibility(View.GONE);
                googleAdContainer.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

}
