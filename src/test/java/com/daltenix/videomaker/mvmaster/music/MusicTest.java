/*
 * Tests the music picker AllSongActivity across its bundled, online and device tabs and the cut
 * dialog that returns a chosen clip. Setup puts one online song, pointing at the Catalogue URL,
 * into the static AdHelper.mediaList, deletes any earlier download of it, and installs through
 * MediaRows a one-row MediaStore cursor so the device tab lists a cached copy of the tune fixture.
 * Every screen is opened with videoSecond 2, which the tests expect as the cut dialog's gap and
 * default selection.
 */
package com.daltenix.videomaker.mvmaster.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.Catalogue;
import com.daltenix.videomaker.mvmaster.MediaRows;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.music.list.OfflineMusicFragment;
import app.music.list.OnlineMusicCategoryFragment;
import app.music.model.SongInfo;
import app.music.player.CutAudioDialogFragment;
import app.statussaver.ui.AdHelper;
import app.video.storage.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    Catalogue catalogue;
    File deviceSong;

    @Before
    public void device() throws Exception {
        catalogue = new Catalogue();
        SongInfo tune = new SongInfo();
        tune.title = "Tune";
        tune.category = "Happy";
        tune.audioPath = catalogue.url() + "tune.mp3";
        tune.songId = 1;
        tune.indexNumber = 1;
        tune.likes = 0;
        tune.views = 0;
        // The static list is replaced whole, so the online tab shows this one song.
        AdHelper.mediaList = Collections.singletonList(tune);
        // Deleted so the download test can judge a fresh download by the file's length.
        new File(StorageUtils.musicDir, "Tune.mp3").delete();
        deviceSong = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        Files.copy(new File("stubs/catalogue/tune.mp3").toPath(), deviceSong.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        MatrixCursor audio = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE});
        // The single row gives the device tab the copied song under the title "song", which the
        // search test filters against.
        audio.addRow(new Object[]{deviceSong.getPath(), "song"});
        MediaRows.install(null, audio);
    }

    @After
    public void stop() throws Exception {
        catalogue.close();
    }

    AllSongActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllSongActivity.class).putExtra("videoSecond", 2);
        AllSongActivity songs = Robolectric.buildActivity(AllSongActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return songs;
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // One level of child fragments is searched too, so fragments hosted by a page fragment
            // are found; deeper nesting is not.
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void searchShowsOnEveryTabButTheFirstAndBackClosesItFirst() {
        AllSongActivity songs = open();
        assertEquals(3, songs.viewPager.getAdapter().getCount());
        songs.viewPager.setCurrentItem(2);
        // searchIcon and searchEditText are static on AllSongActivity, so they are read from the
        // class, not the instance.
        assertEquals(View.VISIBLE, AllSongActivity.searchIcon.getVisibility());
        songs.viewPager.setCurrentItem(0);
        assertEquals(View.GONE, AllSongActivity.searchIcon.getVisibility());
        songs.viewPager.setCurrentItem(1);
        AllSongActivity.searchIcon.performClick();
        assertEquals(View.VISIBLE, songs.searchLayout.getVisibility());
        // With search open, back is expected to close it and leave the activity running.
        songs.onBackPressed();
        assertEquals(View.GONE, songs.searchLayout.getVisibility());
        assertTrue(!songs.isFinishing());
    }

    @Test
    public void anOnlineSongDownloadsThenOpensTheCutDialog() throws Exception {
        AllSongActivity songs = open();
        songs.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        OnlineMusicCategoryFragment happy = find(songs, OnlineMusicCategoryFragment.class);
        RecyclerView list = happy.recyclerView;
        // A song that cannot be fetched closes the progress dialog and says so.
        String url = happy.adapter.songs.get(0).audioPath;
        // The URL is swapped to a missing file to drive the failure path, then restored for the
        // real download.
        happy.adapter.songs.get(0).audioPath = catalogue.url() + "missing.mp3";
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main).performClick();
        Catalogue.await(() -> "Download Failed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("Download Failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!happy.downloadDialog.isShowing());
        happy.adapter.songs.get(0).audioPath = url;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main).performClick();
        // The wait needs both the file written and the progress dialog closed before the cut
        // dialog is looked up.
        Catalogue.await(() -> new File(StorageUtils.musicDir, "Tune.mp3").length() > 0 && !happy.downloadDialog.isShowing());
        CutAudioDialogFragment cut = find(songs, CutAudioDialogFragment.class);
        assertEquals(2, cut.fixGap);
        assertEquals(new File(StorageUtils.musicDir, "Tune.mp3").getPath(), songs.savePath);
    }

    @Test
    public void theScreenIsMadeAgainAfterARotationWithItsPagesAndCutGap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllSongActivity.class).putExtra("videoSecond", 2);
        org.robolectric.android.controller.ActivityController<AllSongActivity> controller = Robolectric.buildActivity(AllSongActivity.class, intent).setup();
        controller.get().viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the new instance's fragments must still
        // carry the gap 2 from the intent and hold the new activity as context, not the old one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AllSongActivity again = controller.get();
        assertEquals(2, find(again, app.music.list.DefaultMusicFragment.class).fixGap);
        assertEquals(again, find(again, OnlineMusicCategoryFragment.class).context);
    }

    @Test
    public void deviceSongsAreListedSearchedAndCut() {
        AllSongActivity songs = open();
        songs.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        OfflineMusicFragment device = find(songs, OfflineMusicFragment.class);
        assertEquals(1, device.adapter.getItemCount());
        // "nothing" hides the row and "SONG" shows it again, so the filter is expected to ignore
        // case against the title "song".
        AllSongActivity.searchEditText.setText("nothing");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, device.adapter.getItemCount());
        AllSongActivity.searchEditText.setText("SONG");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, device.adapter.getItemCount());
        device.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A device song needs no download, so savePath is its own path; the cut dialog's duration
        // is then expected to be 3000.
        assertEquals(deviceSong.getPath(), songs.savePath);
        assertEquals(3000, find(songs, CutAudioDialogFragment.class).duration);
    }

    @Test
    public void aBundledSongIsCutAndReturnedToTheMaker() {
        AllSongActivity songs = open();
        GridView bundled = songs.findViewById(R.id.gvSongList);
        assertEquals(4, bundled.getAdapter().getCount());
        // The grid holds four bundled songs; getView builds the first row outside any layout pass
        // so its llMusic view can be clicked.
        bundled.getAdapter().getView(0, null, bundled).findViewById(R.id.llMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CutAudioDialogFragment cut = find(songs, CutAudioDialogFragment.class);
        // The selection starts at 0 to 2, the videoSecond passed in.
        assertEquals(0, cut.rangeSeekbar.getSelectedMinValue().intValue());
        assertEquals(2, cut.rangeSeekbar.getSelectedMaxValue().intValue());
        CrystalRangeSeekbar bar = cut.rangeSeekbar;
        // A press and release at the bar's horizontal middle is expected to move the start to
        // 00:01 and seek the player to at least 1000 ms while playing.
        float middle = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, middle, bar.getHeight() / 2f, 0));
        assertEquals("00:01", cut.cutStartText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AllSongActivity.mediaPlayer.getCurrentPosition() >= 1000);
        assertTrue(AllSongActivity.mediaPlayer.isPlaying());
        // Done is expected to set a result whose savePath ends in filename.mp3 with startTime "1",
        // and to finish the activity.
        cut.doneButton.performClick();
        Intent result = shadowOf(songs).getResultIntent();
        assertTrue(result.getStringExtra("savePath").endsWith("filename.mp3"));
        assertEquals("1", result.getStringExtra("startTime"));
        assertTrue(songs.isFinishing());
    }
}
