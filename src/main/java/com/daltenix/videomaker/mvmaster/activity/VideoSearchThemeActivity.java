/*
 * Shows a search screen over video categories: a vertical list of the categories passed in by the
 * caller, a one-row horizontal strip of the same categories, and a results list. Each edit in the
 * search box narrows the strip through a filter and rebuilds the results from a case-insensitive
 * name match over VideoHomeActivity.cachedVideos, switching between the category list and the
 * results list. Picking a strip item opens VideoAllActivityActivity for that category. When the
 * network is up, it also starts a native ad load whose listeners are given this activity.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.ads.SearchThemeAdListener;
import app.ads.SearchThemeNativeAdListener;
import app.ads.VideoPlayerActivity;
import app.home.adapters.CategoryFilter;
import app.home.adapters.HomeCategoryAdapter;
import app.home.adapters.ThemeSearchAdapter;
import app.home.adapters.SearchResultAdapter;
import app.music.callback.VideoSelectListener;
import app.statussaver.ui.AdHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchThemeActivity extends VideoPlayerActivity {

    /**
     * Filled from the "categoryList" extra when the caller sends one; otherwise it stays empty,
     * and both the vertical list and the strip start empty.
     */
    public List<VideoData> catList = new ArrayList<>();
    /**
     * Refilled on each edit; after the first match, it is the same object the search adapter
     * shows.
     */
    public List<VideoData> searchResult= new ArrayList<>();
    public ThemeSearchAdapter categoryAdapter;
    public SearchResultAdapter searchAdapter;
    public EditText et_Tag;
    public RecyclerView categoryRecycler, topCategoryRecycler, searchRecycler;
    public HomeCategoryAdapter topCategoryAdapter;
    /**
     * Created on the first edit, once the strip adapter exists, and reused for every later edit.
     */
    public CategoryFilter topCategoryFilter;
    public StaggeredGridLayoutManager topLayoutManager;
    public NativeAdLayout facebook_ad_loader;
    public TextView facebook_adLabel;
    public FrameLayout google_ad_loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        setContentView(R.layout.activity_search_theme);
        topCategoryRecycler = findViewById(R.id.recyclerTopCategory);
        et_Tag = findViewById(R.id.et_search);
        if (getIntent() != null) {
            if (getIntent().hasExtra("categoryList")) {
                // This must run before the adapters below are built, since both take catList's
                // contents when they are created.
                catList = (List<VideoData>) getIntent().getSerializableExtra("categoryList");

                int n = catList.size();

            }
        }
        // The watcher reads views and adapters that are assigned further down in onCreate, so it
        // relies on the text not changing before those assignments finish.
        et_Tag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchResult.clear();
                topCategoryRecycler.setVisibility(View.VISIBLE);
                // The top category strip is filtered on every edit, including an empty query, so
                // clearing the box always shows it again. One filter serves every edit, so its runs
                // queue in order on its own thread.
                if (topCategoryFilter == null) topCategoryFilter = new CategoryFilter(topCategoryAdapter);
                topCategoryFilter.filter(editable.toString());

                if (VideoHomeActivity.cachedVideos != null && !VideoHomeActivity.cachedVideos.isEmpty()) {


                    for (VideoData videoData : VideoHomeActivity.cachedVideos) {


                        // Both sides are lowercased, so "Love" matches "lovely song". An empty
                        // query is contained in every name, so every cached video is added, and
                        // the block below then brings the category list back to the front.
                        if (videoData.getName().toLowerCase().contains(editable.toString().toLowerCase())) {

                            String name = videoData.getName();
                            // Visibility changes only on a match, so a query with no match leaves
                            // whichever list was shown last.
                            categoryRecycler.setVisibility(View.GONE);
                            searchRecycler.setVisibility(View.VISIBLE);

                            searchResult.add(videoData);
                            // This assigns the list object itself, so the clear() at the start of
                            // the next edit also empties what the adapter holds.
                            searchAdapter.videos=searchResult;
                        }
                    }
                    // The adapter shares the same list object as searchResult, so it is told
                    // once after the loop, match or not, that the clear() above changed it.
                    searchAdapter.notifyDataSetChanged();


                }
                // An empty box shows the category list again in place of the results.
                if (editable.length() == 0) {
                    categoryRecycler.setVisibility(View.VISIBLE);
                    searchRecycler.setVisibility(View.GONE);
                }

            }
        });

        // Clearing the text fires afterTextChanged with an empty query, which brings the category
        // list back in place of the results.
        findViewById(R.id.iv_search).setOnClickListener(view -> {
            playTapSound();

            et_Tag.setText("");

        });

        findViewById(R.id.iv_back).setOnClickListener(view -> {
            playTapSound();
            onBackPressed();
            // Called after onBackPressed so that the back animation is used for the closing
            // transition instead of the default one.
            overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
        });



        categoryRecycler = findViewById(R.id.recyclerViewCategory);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryAdapter = new ThemeSearchAdapter(this, catList);
        categoryRecycler.setAdapter(categoryAdapter);


        searchRecycler = findViewById(R.id.searchCategory);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new SearchResultAdapter(this);
        searchRecycler.setAdapter(searchAdapter);

        // Only onVideoListPicked acts; the other two callbacks do nothing.
        topCategoryAdapter = new HomeCategoryAdapter(this, new VideoSelectListener() {
            @Override
            public void onVideoPicked(VideoData data, int position) {

            }

            @Override
            public void onVideoListPicked(List<VideoData> videoList, int position) {
                playTapSound();
                Intent intent = new Intent(VideoSearchThemeActivity.this, VideoAllActivityActivity.class);
                Bundle bundle = new Bundle();
                // The picked item is sent as a Serializable under "value", with its category under
                // AdHelper.extraKey, and the screen is started with request code 111.
                bundle.putSerializable("value", videoList.get(position));
                intent.putExtras(bundle);
                intent.putExtra(AdHelper.extraKey, videoList.get(position).getCategory());
                startActivityForResult(intent, 111);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }

            @Override
            public void onObjectListPicked(List<Object> videoList, int position) {

            }
        });
        // One span in horizontal orientation lays the strip out as a single row that scrolls
        // sideways.
        topLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        topCategoryRecycler.setLayoutManager(topLayoutManager);
        topCategoryRecycler.setAdapter(topCategoryAdapter);


        // Both lists get the same items: items is what is shown and allItems is the
        // source the filter narrows from.
        topCategoryAdapter.items.addAll(catList);
        topCategoryAdapter.allItems.addAll(catList);
        topCategoryAdapter.notifyDataSetChanged();

        // nativeads

        facebook_ad_loader = findViewById(R.id.native_banner_ad_layout_facebook);
        facebook_adLabel = findViewById(R.id.text_view_facebook_native_banner);
        google_ad_loader = findViewById(R.id.frame_layout_google);

        // Both ad containers start hidden. With a connection, only the label shows while the load
        // runs; without one, all three views stay hidden and no request is made.
        if (AdHelper.isNetworkAvailable(VideoSearchThemeActivity.this)) {
            google_ad_loader.setVisibility(View.GONE);
            facebook_ad_loader.setVisibility(View.GONE);
            facebook_adLabel.setVisibility(View.VISIBLE);

            AdLoader.Builder builder = new AdLoader.Builder(this, AdHelper.nativeAdUnitIdAlt);
            builder.forUnifiedNativeAd(new SearchThemeNativeAdListener(this));

            builder.withAdListener(new SearchThemeAdListener(this)).build().loadAd(new AdRequest.Builder().build());


        } else {
            google_ad_loader.setVisibility(View.GONE);
            facebook_ad_loader.setVisibility(View.GONE);
            facebook_adLabel.setVisibility(View.GONE);
        }


    }

}
