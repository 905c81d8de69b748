/*
 * Runs the home screen against a Catalogue that each test opens and closes, covering the online
 * load, the offline cache, the drawer, category and template navigation, search and the exit
 * screen. VideoHomeActivity.cachedVideos is static, so it is cleared before each test to force a
 * fresh load instead of reusing an earlier test's list. openHome() returns once the tab adapter
 * exists and AdHelper.mediaList is filled, since both appear only after the catalogue answers; the
 * tests read tabs, grid and media from that point.
 */
package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.Catalogue;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.statussaver.ui.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Opened in serve() and closed in stop(), so it lives for exactly one test.
     */
    Catalogue catalogue;

    @Before
    public void serve() throws Exception {
        catalogue = new Catalogue();
        VideoHomeActivity.cachedVideos = null;
    }

    @After
    public void stop() throws Exception {
        catalogue.close();
    }

    VideoHomeActivity openHome() throws Exception {
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        Catalogue.await(() -> home.tabAdapter != null && !AdHelper.mediaList.isEmpty());
        return home;
    }

    @Test
    public void onlineCatalogueFillsTabsAndGridAndIsCached() throws Exception {
        VideoHomeActivity home = openHome();
        // Tab 0 is Trending, followed by the catalogue's categories; the grid holds its one
        // template.
        assertEquals("Trending", home.tabVideos.get(0).getCategory());
        assertEquals("Birthday", home.tabVideos.get(1).getCategory());
        assertEquals(1, home.videoAdapter.getItemCount());
        assertEquals(View.INVISIBLE, home.pleaseWaitLayout.getVisibility());
        // The loaded list is stored as text under DataList in default preferences, the same key
        // the offline test writes.
        String cached = PreferenceManager.getDefaultSharedPreferences(home).getString("DataList", null);
        assertTrue(cached.contains("Birthday"));
        assertEquals("Tune", AdHelper.mediaList.get(0).title);
    }

    @Test
    public void offlineShowsTheCachedListOrTheNoInternetDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; with no DataList saved yet the screen shows the
        // no-internet dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoHomeActivity empty = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        assertTrue(empty.noInternetDialog.isShowing());

        // commit() writes synchronously, so the activity built next sees the cached entry: it
        // fills the grid and its category becomes a tab after Trending.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DataList", "[{\"Title\":\"Love\",\"Category\":\"Love\",\"Index Number\":2}]").commit();
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        assertFalse(home.noInternetDialog.isShowing());
        assertEquals("Love", ((VideoData) home.videoAdapter.items.get(0)).getName());
        assertEquals("Trending", home.tabVideos.get(0).getCategory());
        assertEquals("Love", home.tabVideos.get(1).getCategory());
    }

    @Test
    public void drawerItemsDoWhatTheirListenersSay() throws Exception {
        VideoHomeActivity home = openHome();
        RecyclerView menu = home.findViewById(R.id.list);
        menu.measure(0, 0);
        // Holders exist only after layout, so the drawer is measured and laid out to 480 by 2000
        // before positions are looked up.
        menu.layout(0, 0, 480, 2000);
        android.widget.Switch tapSwitch = menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tapSwitch);
        tapSwitch.setChecked(false);
        // Unchecking stores 0 under TAP in TapSound; reading with a default of 1 tells a stored 0
        // apart from a missing key.
        assertEquals(0, home.getSharedPreferences("TapSound", 0).getInt("TAP", 1));

        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Nothing is installed in Robolectric's package manager, so item 2 toasts; items 3 to 6
        // open the gallery, a share sheet, the store page and a message whose text starts with
        // Device:.
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(VideoMyGalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        menu.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("Device: "));
    }

    @Test
    public void categoryTemplateAndSearchOpenTheirScreens() throws Exception {
        VideoHomeActivity home = openHome();
        RecyclerView tabs = home.findViewById(R.id.mTabView);
        tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linLanguageParent).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        // The category name travels under AdHelper.extraKey and the list screen shows it as its
        // toolbar title.
        assertEquals("Trending", category.getStringExtra(AdHelper.extraKey));
        VideoAllActivityActivity all = Robolectric.buildActivity(VideoAllActivityActivity.class, category).setup().get();
        assertEquals("Trending", ((android.widget.TextView) all.findViewById(R.id.tvToolbarTitle)).getText().toString());

        RecyclerView grid = home.findViewById(R.id.mRecyclerViewVideo);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
        Intent template = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDownloadActivity.class.getName(), template.getComponent().getClassName());
        // Tapping a template starts the download screen with its VideoData passed as a
        // Serializable under value.
        assertEquals("Birthday", ((VideoData) template.getSerializableExtra("value")).getName());

        home.findViewById(R.id.tvSearch).performClick();
        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        VideoSearchThemeActivity search = Robolectric.buildActivity(VideoSearchThemeActivity.class, searchIntent).setup().get();
        search.et_Tag.setText("zzz");
        // Filtering runs through the main looper, so it is idled after each change; zzz matches
        // nothing and trend only Trending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, search.topCategoryAdapter.getItemCount());
        search.et_Tag.setText("trend");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, search.topCategoryAdapter.getItemCount());
    }

    @Test
    public void anEmptyOrUnreadableCatalogueShowsNoDataInsteadOfWaiting() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        // Responses are served in the order enqueued, one per loop pass: an empty Data array, then
        // an object without Data; both must end on the no-data view with the wait view hidden.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"Data\":[]}"));
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{}"));
        server.start();
        // Static, so this address applies to every home screen built after it.
        com.daltenix.videomaker.mvmaster.api.APIClient.videoUrl = server.url("/").toString();
        for (int answer = 0; answer < 2; answer++) {
            VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
            Catalogue.await(() -> home.noDataLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, home.noDataLayout.getVisibility());
            assertEquals(View.INVISIBLE, home.pleaseWaitLayout.getVisibility());
        }
        server.shutdown();
    }

    @Test
    public void aSearchThatMatchesNothingLeavesNoResultRowsAndAnEmptyBoxShowsTheCategories() throws Exception {
        VideoHomeActivity home = openHome();
        home.findViewById(R.id.tvSearch).performClick();
        VideoSearchThemeActivity search = Robolectric.buildActivity(VideoSearchThemeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        search.et_Tag.setText("birth");
        shadowOf(Looper.getMainLooper()).idle();
        // Counts laid-out rows, not adapter items: birth gives one row, zzz none.
        assertEquals(1, search.searchRecycler.getChildCount());
        search.et_Tag.setText("zzz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, search.searchRecycler.getChildCount());
        // An empty box switches back to the category list and hides the results.
        search.et_Tag.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.categoryRecycler.getVisibility());
        assertEquals(View.GONE, search.searchRecycler.getVisibility());
    }

    @Test
    public void backOpensTheExitScreenWhichClosesTheAppAfterTwoSeconds() throws Exception {
        VideoHomeActivity home = openHome();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoExitActivity.class.getName(), exit.getComponent().getClassName());
        VideoExitActivity exitScreen = Robolectric.buildActivity(VideoExitActivity.class, exit).setup().get();
        // 2100 ms passes the exit screen's two-second delay, after which it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(exitScreen.isFinishing());
    }
}
