/*
 * The home screen of the app. It builds a two-column video feed, a horizontal row of category tabs
 * and a side drawer menu, then fills them from a network request handled by HomeVideoListCallback
 * or, when offline, from JSON cached in the default shared preferences. Native ads are requested
 * in one batch at the end of onCreate, and a broadcast receiver later rebuilds the mixed feed list
 * from the static cachedVideos and nativeAds with ads placed between videos. Feed picks open the
 * download screen, and the drawer, search, status and gallery entries each start their own
 * activity, with storage permission checks in front of the last two. Leaving the screen goes
 * through an interstitial ad when online and always ends on the exit screen.
 */
package com.daltenix.videomaker.mvmaster.activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.daltenix.videomaker.mvmaster.api.APIClient;
import com.daltenix.videomaker.mvmaster.api.ApiInterface;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.modalclass.SampleItem;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.ads.VideoPlayerActivity;
import app.ads.HomeVideoListType;
import app.ads.HomeVideoListCallback;
import app.ads.PermissionSettingsClickListener;
import app.ads.HomeAdListener;
import app.ads.NativeAdLoadedListener;
import app.ads.FacebookAdListener;
import app.ads.VideoIdComparator;
import app.ads.VideoIdMapper;
import app.home.adapters.DrawerAdapter;
import app.home.adapters.CategoryAdapter;
import app.home.adapters.VideoListAdapter;
import app.music.callback.VideoSelectListener;
import app.music.callback.DrawerListener;
import app.music.loader.MusicLoadTask;
import app.music.loader.MediaScanTask;
import app.permission.PermissionUtils;
import app.statussaver.ui.AdHelper;
import app.statussaver.ui.StatusPaths;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds on VideoPlayerActivity, whose inherited playTapSound and openShareScreen this class
 * calls. As a VideoSelectListener it receives the picks that the feed adapter reports.
 */
public class VideoHomeActivity extends VideoPlayerActivity implements VideoSelectListener
{
    /**
     * Opens the drawer when tapped, and the same drawer is closed again by closeNavigationDrawer.
     */
    public ImageView navButton;
    public DrawerAdapter menuAdapter;
    public CategoryAdapter tabAdapter;
    public Toolbar homeToolbar;
    public CardView searchCard;

    public LinearLayout pleaseWaitLayout, noDataLayout;
    public VideoListAdapter videoAdapter;
    public RecyclerView videoRecyclerView;
    public AdLoader nativeAdLoader;
    public AdLoadedReceiver adLoadedReceiver;
    /**
     * Static, so every instance of this activity shares it. onCreate clears it before each new ad
     * request, and AdLoadedReceiver reads it to decide how many ads to insert into the feed and
     * where.
     */
    public static List<UnifiedNativeAd> nativeAds= new ArrayList<>();
    public Dialog noInternetDialog;
    public TextView facebookBannerText;
    public RelativeLayout facebookLayout;
    public LinearLayout facebookContainer;
    public RelativeLayout googleLayout;
    public LinearLayout googleContainer;
    public InterstitialAd interstitialAd;
    /**
     * Static list of videos. It is set in the offline branch of onCreate, stays null when no
     * cached JSON exists, and AdLoadedReceiver skips all of its work while it is null.
     */
    public static List<VideoData> cachedVideos;
    public RecyclerView tabRecyclerView;
    /**
     * One entry per drawer option. Each entry's title and icon come from the same index in the
     * menuOption string array and in menuIcons.
     */
    public ArrayList<SampleItem> menuItems = new ArrayList<>();
    public List<VideoData> tabVideos = new ArrayList<>();
    /**
     * Indexed in parallel with the menuOption string array, so that array may hold at most these
     * seven entries, or the drawer loop in onCreate goes out of bounds.
     */
    public int[] menuIcons = {R.drawable.ic_drawer_home, R.drawable.ic_tap_sound,
            R.drawable.whatsapp_icon, R.drawable.ic_drawer_my_creation, R.drawable.ic_drawer_share,
            R.drawable.ic_drawer_rate, R.drawable.ic_drawer_report};
    /**
     * Mixed feed handed to the adapter. It holds VideoData entries and, after ads arrive,
     * UnifiedNativeAd entries inserted at computed positions.
     */
    public List<Object> feedItems = new ArrayList<>();
    /**
     * Collects the index chosen for each ad every time the receiver runs. Nothing in this class
     * clears it.
     */
    public List<Integer> adPositions = new ArrayList<>();

    /**
     * Static entry point used by the status button's click handler in onCreate.
     */
    public static void startWhatsAppStatus(VideoHomeActivity videoHomeActivity) {
        videoHomeActivity.openWhatsAppStatus();
    }

    public static void startMyGallery(VideoHomeActivity videoHomeActivity) {
        videoHomeActivity.openMyGallery();
    }

    /**
     * Called first in onBackPressed, so that the drawer is shut before any dialog or screen
     * change.
     */
    public void closeNavigationDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A missing start drawer throws rather than being ignored.
        drawerLayout.closeDrawer(GravityCompat.START, true);
    }

    /**
     * Starts search with a shared-element transition keyed on the search card's transition name.
     * The tab list travels as a Serializable extra, so it must stay a serializable list such as
     * the ArrayList it is created as.
     */
    public void openSearch() {
        Intent intent = new Intent(this, VideoSearchThemeActivity.class);
        CardView view = searchCard;
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, view, ViewCompat.getTransitionName(view));
        intent.putExtra("categoryList", (Serializable) this.tabVideos);
        startActivity(intent, options.toBundle());
    }

    public final void openMyGallery() {
        startActivity(new Intent(this, VideoMyGalleryActivity.class));
    }

    /**
     * Only whether the lookup throws matters. A NameNotFoundException means the messaging app is
     * missing, which shows a toast instead of opening the status screen.
     */
    public final void openWhatsAppStatus() {
        boolean installed = true;
        try {
            getPackageManager().getPackageInfo("com.whatsapp", 1);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed) {
            Toast.makeText(this, "Whatsapp not installed", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, VideoWhatsAppStatusActivity.class));
        }
    }

    /**
     * The picked element is read twice: once as a whole under "value" and once for its URL under
     * AdHelper.extraKey. Position must index a VideoData and not an ad, or the cast fails. The
     * download screen is started for a result with request code 111.
     */
    @Override
    public void onObjectListPicked(List<Object> list, int position) {
        playTapSound();
        Intent intent = new Intent(this, VideoDownloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", (Serializable) list.get(position));
        intent.putExtras(bundle);
        intent.putExtra(AdHelper.extraKey, ((VideoData) list.get(position)).getUrl());
        startActivityForResult(intent, 111);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    /**
     * Left empty. Picks from the feed arrive in this class only through onObjectListPicked.
     */
    @Override
    public void onVideoListPicked(List<VideoData> list, int position) {
    }

    @Override
    public void onVideoPicked(VideoData videoData, int position) {
    }

    /**
     * Pairs with the registerReceiver call at the end of onCreate. Each created instance registers
     * exactly one receiver, and this removes it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(adLoadedReceiver);
    }

    /**
     * Back always closes the drawer first. When online, it then loads an interstitial and leaves
     * for the exit screen after the ad closes or fails to load. When offline, it goes to the exit
     * screen at once.
     */
    @Override
    public void onBackPressed() {
        closeNavigationDrawer();
        playTapSound();
        if (AdHelper.isNetworkAvailable(this)) {
            // The progress dialog covers the wait for the ad. Each listener path that leaves the
            // screen dismisses it first.
            AdHelper.showProgressDialog(this);
            this.interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdHelper.interstitialAdId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdHelper.dismissProgressDialog();
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    AdHelper.dismissProgressDialog();
                    VideoHomeActivity location = VideoHomeActivity.this;
                    // A failed load still leads to the exit screen, so the user is never stuck on
                    // this screen waiting for an ad.
                    location.startActivity(new Intent(location, VideoExitActivity.class));
                    VideoHomeActivity.this.finish();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    AdHelper.dismissProgressDialog();
                    VideoHomeActivity location = VideoHomeActivity.this;
                    // Closing the ad is the normal exit route after it has been shown.
                    location.startActivity(new Intent(location, VideoExitActivity.class));
                    VideoHomeActivity.this.finish();
                }
            });
            // Returns here so the offline exit below does not run at the same moment as the ad
            // flow.
            return;
        }
        startActivity(new Intent(this, VideoExitActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        try {
            // Keeps the display awake while this screen is in front. A failure here is only logged
            // and setup continues.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        noDataLayout = (LinearLayout) findViewById(R.id.linear_layout_no_data_found);
        pleaseWaitLayout = (LinearLayout) findViewById(R.id.linear_layout_please_wait);
        videoRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerViewVideo);

        // Two vertical columns of items with their own heights. The adapter receives this activity
        // both as its context and as its pick listener.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(layoutManager);

        videoAdapter = new VideoListAdapter(this, this);
        videoRecyclerView.setAdapter(videoAdapter);

        tabRecyclerView = (RecyclerView) findViewById(R.id.mTabView);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);

        // Full-screen themed dialog with a transparent window. Its submit button only dismisses
        // it, and it is shown only by the offline branch when no cached list exists.
        noInternetDialog = new Dialog(this, R.style.AppTheme);
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View inflate = getLayoutInflater().inflate(R.layout.dialog_no_internet, null);
        noInternetDialog.setContentView(inflate);

        ((RelativeLayout) inflate.findViewById(R.id.tvDialogSubmit)).setOnClickListener(v -> noInternetDialog.dismiss());

        getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());

        // Banner setup sits inside a try so that a missing view or an ad SDK error is logged
        // without stopping onCreate. In both branches the banner text stays visible and the
        // Facebook layout is hidden.
        try {
            facebookBannerText = (TextView) findViewById(R.id.text_view_facebook_banner);
            facebookLayout = (RelativeLayout) findViewById(R.id.relative_layout_facebook);
            facebookContainer = (LinearLayout) findViewById(R.id.liner_layout_main_facebook);
            googleLayout = (RelativeLayout) findViewById(R.id.relative_layout_google);
            googleContainer = (LinearLayout) findViewById(R.id.liner_layout_main_google);
            if (AdHelper.isNetworkAvailable(this)) {
                facebookBannerText.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);

                // Builds a 50dp Facebook banner inside the container, starts loading it and
                // attaches FacebookAdListener to react to its result.
                AdView adView = new AdView(this, AdHelper.carouselAdId, AdSize.BANNER_HEIGHT_50);
                facebookContainer.addView(adView);
                adView.loadAd();
                adView.setAdListener(new FacebookAdListener(this));
            } else {
                facebookBannerText.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                // Offline, the Google ad layout is hidden as well.
                googleLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status folder is scanned with MediaScanTask only when the folder exists on disk.
        File file = new File(StatusPaths.whatsAppStatusPath);
        if (file.exists()) {
            new MediaScanTask(file).execute(new String[0]);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        // The first item starts out selected and uses a hover icon for its selected state. Every
        // other item uses the same icon for both states.
        for (int i = 0; i < getResources().getStringArray(R.array.menuOption).length; i++) {
            SampleItem sampleItem = new SampleItem();
            sampleItem.setSelected(i == 0);
            sampleItem.setIconDefault(menuIcons[i]);
            sampleItem.setIconSelected(i == 0 ? R.drawable.ic_drawer_home_hover : menuIcons[i]);
            sampleItem.setTitle(getResources().getStringArray(R.array.menuOption)[i]);
            menuItems.add(sampleItem);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DrawerAdapter menuAdapter = new DrawerAdapter(this, menuItems, new DrawerMenuListener(this));
        this.menuAdapter = menuAdapter;
        recyclerView.setAdapter(menuAdapter);
        this.homeToolbar = (Toolbar) findViewById(R.id.homeToolbar);
        this.navButton = (ImageView) findViewById(R.id.iv_nav_button);
        this.searchCard = (CardView) findViewById(R.id.cardSearch);
        // Shows "v " plus the app's versionName. If the lookup fails, the label reads just "v ".
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        StringBuilder sb = new StringBuilder();
        sb.append("v ");
        String str;
        try {
            str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            str = "";
        }
        sb.append(str);
        tvVersion.setText(sb.toString());
        this.navButton.setOnClickListener(view -> {
            playTapSound();
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.openDrawer(GravityCompat.START, true);
        });
        findViewById(R.id.tvSearch).setOnClickListener(view -> {
            playTapSound();
            openSearch();
        });
        // Opens the status screen only when both storage permissions are already granted.
        findViewById(R.id.whats_download).setOnClickListener(view -> {
            playTapSound();
            // A permission request is made when either storage permission returns non-zero.
            // Request code 290 is shared by all the storage prompts.
            if (PermissionUtils.checkPermission(VideoHomeActivity.this, "android.permission.READ_EXTERNAL_STORAGE") != 0
                    || PermissionUtils.checkPermission(VideoHomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(VideoHomeActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 290);
            } else {
                VideoHomeActivity.startWhatsAppStatus(VideoHomeActivity.this);
            }
        });
        // Same permission gate as the status button, leading to the gallery instead.
        findViewById(R.id.my_creation).setOnClickListener(view -> {
            playTapSound();
            if (PermissionUtils.checkPermission(VideoHomeActivity.this, "android.permission.READ_EXTERNAL_STORAGE") != 0
                    || PermissionUtils.checkPermission(VideoHomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(VideoHomeActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 290);
            } else {
                VideoHomeActivity.startMyGallery(VideoHomeActivity.this);
            }
        });
        this.searchCard.setOnClickListener(view -> {
            playTapSound();
            openSearch();
        });

        // Online, the please-wait layout stays visible until HomeVideoListCallback handles the
        // server's response.
        if (AdHelper.isNetworkAvailable(this)) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.INVISIBLE);

            APIClient.getVideoClient().create(ApiInterface.class).getVideosData().enqueue(new HomeVideoListCallback(this));

        } else {
            pleaseWaitLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.INVISIBLE);
            // Offline path. The video list comes from the JSON cached under "DataList"; a missing
            // key yields null, which shows the no-internet dialog. An empty list shows the no-data
            // layout.
            List<VideoData> list = (List) new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString("DataList", null), new HomeVideoListType(this).getType());
            cachedVideos = list;
            if (list == null) {
                Dialog dialog = this.noInternetDialog;
                if (dialog != null) {
                    dialog.show();
                }
            } else if (!list.isEmpty()) {
                // Shuffles the static list in place, so the feed, the tabs and later receiver
                // rebuilds all use this new order.
                Collections.shuffle(cachedVideos);

                feedItems.addAll(cachedVideos);
                int i = 0;
                // Worked example: shuffled ids [3, 1, 3] give Trending (id 0, with video 3's
                // media), then 3, then 1, and the second 3 is skipped, leaving [0, 3, 1]. Ids are
                // compared with equals, so a real video whose id equals 0 is treated as a
                // duplicate of Trending and dropped.
                while (i < cachedVideos.size()) {
                    // The first tab is a synthetic "Trending" entry with id 0, using the first
                    // shuffled video's media. Every video, the first too, is then added to the
                    // tabs once per distinct id.
                    if (this.tabVideos.size() == 0) {
                        VideoData objectData = new VideoData();
                        objectData.setId(0);
                        objectData.setMediaTable(cachedVideos.get(i).getMediaTable());
                        objectData.setCategory("Trending");
                        this.tabVideos.add(objectData);
                    }
                    // Add each video id only once to the tab list
                    boolean exists = false;
                    for (int j = 0; j < this.tabVideos.size(); j++) {
                        if (cachedVideos.get(i).getId().equals(this.tabVideos.get(j).getId())) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        this.tabVideos.add(cachedVideos.get(i));
                    }
                    i++;
                }
                if (this.tabVideos != null) {
                    if (!(this.tabVideos.isEmpty())) {
                        this.pleaseWaitLayout.setVisibility(View.INVISIBLE);
                        this.noDataLayout.setVisibility(View.INVISIBLE);
                        // Comparator.comparingLong needs API 24, so older devices sort with
                        // VideoIdComparator instead. Both are given the same tab list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Collections.sort(this.tabVideos, Comparator.comparingLong(VideoIdMapper.INSTANCE));
                        } else {
                            Collections.sort(this.tabVideos, new VideoIdComparator(this));
                        }
                        this.tabAdapter = new CategoryAdapter(this, this.tabVideos);
                        this.tabRecyclerView.setAdapter(this.tabAdapter);
                        // At this point feedItems holds only videos. Ads are added later by
                        // AdLoadedReceiver.
                        this.videoAdapter.updateItems(cachedVideos, feedItems);
                    }
                } else
                    this.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                this.pleaseWaitLayout.setVisibility(View.INVISIBLE);
                this.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        // MusicLoadTask runs whether or not the device is online.
        new MusicLoadTask(this).execute(new String[0]);

        // Clears the ads left over from an earlier instance before up to five native ads are
        // requested. NativeAdLoadedListener and HomeAdListener receive the results.
        nativeAds.clear();
        nativeAdLoader = new AdLoader.Builder(this,AdHelper.nativeAdUnitId).forUnifiedNativeAd(new NativeAdLoadedListener(this)).withAdListener(new HomeAdListener(this)).build();
        nativeAdLoader.loadAds(new AdRequest.Builder().build(), 5);
        // A new receiver is registered on every onCreate and unregistered in onDestroy.
        registerReceiver(adLoadedReceiver = new AdLoadedReceiver(), new IntentFilter("com.daltenix.videomaker.mvmaster.videoly.statusmaker.ADD_LOADED"));
    }

    /**
     * The drawer's listener, through which its items reach this screen.
     */
    public static class DrawerMenuListener implements DrawerListener {
        /**
         * The class is static, so it holds no hidden reference to the outer instance. The activity
         * is passed in explicitly and kept here for the drawer's callbacks.
         */
        public final VideoHomeActivity activity;

        public DrawerMenuListener(VideoHomeActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Inner class, so it reads and rewrites this activity's feedItems, adPositions and
     * videoAdapter. It acts only when the broadcast's "IsAdLoaded" flag is true and a cached list
     * exists.
     */
    public class AdLoadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getBooleanExtra("IsAdLoaded", false) && cachedVideos != null) {
                // Rebuilds the feed from the cached videos each time the broadcast arrives, so ads
                // from an earlier pass are not counted twice.
                feedItems.clear();
                feedItems.addAll(cachedVideos);
                if (!nativeAds.isEmpty()) {
                    int i = 5;
                    // The gap between ads is videos divided by ads, plus 5, capped at 10. With 40
                    // videos and 5 ads the gap is min(8 + 5, 10) = 10, so ads go to indexes 5, 15,
                    // 25 and 35. The fifth index, 45, is past the list size of 44, so that ad is
                    // skipped while 45 is still added to adPositions. The isEmpty check above
                    // rules out dividing by zero.
                    int adSpacing = (feedItems.size() / nativeAds.size()) + i;
                    if (adSpacing > 10) {
                        adSpacing = 10;
                    }
                    for (UnifiedNativeAd unifiedNativeAd : nativeAds) {
                        adPositions.add(Integer.valueOf(i));
                        if (feedItems.size() >= i) {
                            feedItems.add(i, unifiedNativeAd);
                            i += adSpacing;
                        }
                    }
                }
                // Gives the adapter the plain cached list together with the mixed feed.
                videoAdapter.updateItems(cachedVideos, feedItems);
            }
        }
    }

    /**
     * Rebuilds a VideoData from the nested "Bundle" extra and opens the share screen with its URL.
     * Missing int keys read as 0 and missing string keys read as null.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("Bundle") && extras.getBundle("Bundle") != null) {
            int videoId = extras.getBundle("Bundle").getInt("videoID");
            int videoSecond = extras.getBundle("Bundle").getInt("videoSecond");
            String title = extras.getBundle("Bundle").getString("videoTitle");
            String videoUrl = extras.getBundle("Bundle").getString("videoUrl");
            String zipUrl = extras.getBundle("Bundle").getString("videoZipUrl");
            String imageUrl = extras.getBundle("Bundle").getString("videoImage");
            int height = extras.getBundle("Bundle").getInt("height");
            int width = extras.getBundle("Bundle").getInt("width");
            String assetName = extras.getBundle("Bundle").getString("AssetNameUri");
            VideoData objectData = new VideoData();
            objectData.setId(videoId);
            objectData.setVideoSecond(videoSecond);
            objectData.setWidth(width);
            objectData.setHeight(height);
            objectData.setName(title);
            objectData.setUrl(videoUrl);
            objectData.setZipUrl(zipUrl);
            objectData.setAsset_name(assetName);
            objectData.setMediaTable(imageUrl);
            openShareScreen(this, objectData, videoUrl);
        }
    }

    /**
     * Whatever the branch, super's result is what gets returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_my_creation) {
            if (PermissionUtils.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 && PermissionUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 290);
            } else {
                openMyGallery();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only permissions[0] is checked; a cancelled request, with no permissions, shows nothing.
        // The settings dialog appears only when the permission is denied and no rationale should
        // be shown, meaning "don't ask again".
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) != 0 &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.access_denied_gallery1) + "\n" + getString(R.string.how_set_permission_storage));
            // The positive button's listener comes from PermissionSettingsClickListener, built
            // with this activity.
            PermissionSettingsClickListener settings = new PermissionSettingsClickListener(this);

            builder.setPositiveButton(R.string.SETTINGS, settings);

            // A null listener means Cancel only closes the dialog.
            builder.setNegativeButton(R.string.menu_cancel, null);

            builder.create().show();
        }
    }
}
