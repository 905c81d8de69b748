/*
 * Displays a list of status images full screen, one StatusImageFragment per entry, in a
 * RecyclerViewPager. The list, the start index and a "frozen" flag arrive as intent extras, with
 * the list encoded as JSON. The frozen flag locks the pager's scrolling and is passed to every
 * page as downloadOnly. When a network is available, an adaptive banner is loaded below the pager,
 * and its listener switches between the banner and a text placeholder. The pager is held in a
 * static field that onDestroy clears.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.daltenix.videomaker.mvmaster.modalclass.FileInfo;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import app.status.ui.StatusImageFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.statussaver.ui.AdHelper;

import java.util.ArrayList;

public class VideoWpImageActivity extends AppCompatActivity {
    public static RecyclerViewPager recyclerViewPager;
    /**
     * Defaults to true. If extras exist but have no "frozen_bool" key, getBoolean returns false
     * and the pager stays scrollable.
     */
    public boolean frozen = true;
    /**
     * Replaced by the decoded list when extras are present; otherwise it stays empty and the pager
     * has zero pages.
     */
    public ArrayList<FileInfo> fileList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public FragmentStatePagerAdapter pagerAdapter;
    public int startPosition;
    public RelativeLayout facebookAdLayout;
    public RelativeLayout googleAdLayout;
    public LinearLayout facebookMainLayout;
    public LinearLayout googleMainLayout;
    public ImageView backButton;
    public TextView bannerText;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            getWindow().setFlags(1024, 1024);
            getWindow().addFlags(128);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_wp_image);
        // Pages the system brought back have no page of the pager to sit in; the pager makes its own.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof StatusImageFragment) {
                getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // "position" is a string parsed with Integer.parseInt, so "3" opens page 3, while a
            // missing or non-numeric value throws NumberFormatException.
            String string = extras.getString("position");
            String string2 = extras.getString("list_as_string");
            // The TypeToken keeps FileInfo as the element type; without it Gson would return
            // generic maps.
            this.fileList = (ArrayList) new Gson().fromJson(string2, new TypeToken<ArrayList<FileInfo>>() {
            }.getType());
            this.startPosition = Integer.parseInt(string);
            this.frozen = getIntent().getExtras().getBoolean("frozen_bool");
        }
        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerViewPager = (RecyclerViewPager) findViewById(R.id.PagerRecView);
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerViewPager.setTriggerOffset(0.15f);
        recyclerViewPager.setFlingFactor(0.25f);
        recyclerViewPager.setLayoutManager(this.layoutManager);
        this.pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getItemCount() {
                try {
                    return fileList.size();
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public Fragment getItem(int i, Fragment.SavedState savedState) {
                // Overwrites startPosition with every index the adapter builds, so after the first
                // layout the field no longer holds the launch index.
                startPosition = i;
                StatusImageFragment fragment = new StatusImageFragment(i);
                fragment.activity = VideoWpImageActivity.this;
                // Every page shares this same list object instead of a copy made here.
                fragment.fileList = fileList;
                fragment.downloadOnly = frozen;
                return fragment;
            }

            // Left empty: no extra work happens when a page is destroyed.
            @Override
            public void onDestroyItem(int i, Fragment fragment) {
            }
        };
        recyclerViewPager.setAdapter(this.pagerAdapter);
        // Scrolls after the adapter is set so the start index is checked against the decoded
        // list's size.
        recyclerViewPager.scrollToPosition(this.startPosition);
        if (this.frozen) {
            // Freezing after the scroll means the start page is reached first; a frozen
            // RecyclerView ignores later scroll and layout requests.
            recyclerViewPager.setLayoutFrozen(true);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        try {
            this.bannerText = (TextView) findViewById(R.id.text_view_facebook_banner);
            this.facebookAdLayout = (RelativeLayout) findViewById(R.id.relative_layout_facebook);
            this.facebookMainLayout = (LinearLayout) findViewById(R.id.liner_layout_main_facebook);
            this.googleAdLayout = (RelativeLayout) findViewById(R.id.relative_layout_google);
            this.googleMainLayout = (LinearLayout) findViewById(R.id.liner_layout_main_google);
            // Both branches show the text and hide the Facebook area; only the offline branch also
            // hides the Google area, leaving just the text.
            if (AdHelper.isNetworkAvailable(this)) {
                this.bannerText.setVisibility(View.VISIBLE);
                this.facebookAdLayout.setVisibility(View.GONE);
                loadAdaptiveBanner(this, (float) displayMetrics.widthPixels, displayMetrics.density);
                return;
            }
            this.bannerText.setVisibility(View.VISIBLE);
            this.facebookAdLayout.setVisibility(View.GONE);
            this.googleAdLayout.setVisibility(View.GONE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerViewPager = null;
    }

    /**
     * The banner width is converted from pixels to dp as pixels divided by density, for example
     * 1080 / 2.75 gives 392 dp. That width drives the anchored adaptive size.
     */
    public final void loadAdaptiveBanner(Context context, float widthPixels, float density) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(AdHelper.bannerAdId);
        // The view is added to the Google container before it loads, but that container stays as
        // it is until onAdLoaded makes it visible.
        this.googleMainLayout.addView(adView);
        AdRequest build = new AdRequest.Builder().build();
        int i = (int) (widthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, i));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load hides both ad areas and leaves only the placeholder text, the same
                // state as the offline path in onCreate.
                googleAdLayout.setVisibility(View.GONE);
                facebookAdLayout.setVisibility(View.GONE);
                bannerText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                facebookAdLayout.setVisibility(View.GONE);
                bannerText.setVisibility(View.GONE);
                googleAdLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(build);
    }
}
