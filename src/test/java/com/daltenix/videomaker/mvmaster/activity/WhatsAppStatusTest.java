/*
 * Covers the status screens: the three-tab list, the image and video viewers that save a status,
 * and the saved tab's rename and delete menu. Setup empties the status and save folders, copies
 * one image and one video fixture in, and runs MediaScanTask until the static AdHelper.imageList
 * and videoList hold one entry each; AdHelper.savedFiles is cleared last so save counts start from
 * zero. Because those lists are static and shared across tests, the viewers are handed them as
 * Gson JSON plus a position string rather than reading them from the list screen.
 */
package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daltenix.videomaker.mvmaster.Catalogue;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.music.loader.MediaScanTask;
import app.status.ui.SavedStatusFragment;
import app.status.ui.StatusImageFragment;
import app.status.ui.VideoMenuListener;
import app.status.ui.VideoStatusFragment;
import app.statussaver.ui.AdHelper;
import app.statussaver.ui.StatusPaths;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {

    @Before
    public void statuses() throws Exception {
        Catalogue.host();
        File statuses = new File(StatusPaths.whatsAppStatusPath);
        statuses.mkdirs();
        for (File folder : new File[]{statuses, new File(StatusPaths.saveFolderPath)}) {
            // Files left by an earlier test are removed so the scan finds exactly the two
            // fixtures.
            for (File old : folder.listFiles()) {
                old.delete();
            }
        }
        // The PNG fixture is stored under a .jpg name, the name the image list and the saved copy
        // are then checked by.
        Files.copy(new File("stubs/catalogue/birthday.png").toPath(), new File(statuses, "photo.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File("stubs/catalogue/birthday.mp4").toPath(), new File(statuses, "clip.mp4").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The folder to scan comes through the constructor, so execute gets an empty argument
        // array.
        new MediaScanTask(statuses).execute(new String[0]);
        Catalogue.await(() -> AdHelper.imageList.size() == 1 && AdHelper.videoList.size() == 1);
        AdHelper.savedFiles.clear();
    }

    /**
     * Searches only the activity's top-level fragment manager and returns the first fragment of
     * the type, failing the test when none is attached.
     */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theScreenHasImageVideoAndSavedTabs() {
        VideoWhatsAppStatusActivity screen = Robolectric.buildActivity(VideoWhatsAppStatusActivity.class).setup().get();
        // Three pages with the third titled "Saved"; since nothing is saved yet, its empty view is
        // expected visible.
        assertEquals(3, screen.viewPager.getAdapter().getCount());
        assertEquals("Saved", screen.viewPager.getAdapter().getPageTitle(2));
        View images = screen.findViewById(R.id.image_recycler_view);
        assertEquals(View.VISIBLE, images.getVisibility());
        screen.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(screen, SavedStatusFragment.class).emptyView.getVisibility());
    }

    @Test
    public void anImageStatusIsViewedSavedOnceAndThenAlreadyDownloaded() throws Exception {
        Robolectric.buildActivity(VideoWhatsAppStatusActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWpImageActivity.class);
        // The position goes in as a string, not an int.
        intent.putExtra("position", "0");
        intent.putExtra("list_as_string", new Gson().toJson(AdHelper.imageList));
        intent.putExtra("frozen_bool", false);
        VideoWpImageActivity viewer = Robolectric.buildActivity(VideoWpImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StatusImageFragment shown = page(viewer, StatusImageFragment.class);
        // A status gone before it is saved is not saved, nor said to be.
        File source = new File(StatusPaths.whatsAppStatusPath, "photo.jpg");
        // The status is moved away before save is pressed, so the copy has no source: "Status Not
        // Saved" is expected and nothing in the save folder, then the file is moved back for the
        // save that succeeds.
        File away = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.move(source.toPath(), away.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shown.downloadLayout.performClick();
        Catalogue.await(() -> "Status Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(source.exists());
        assertFalse(new File(StatusPaths.saveFolderPath, "photo.jpg").exists());
        Files.move(away.toPath(), source.toPath());
        shown.downloadLayout.performClick();
        Catalogue.await(() -> AdHelper.savedFiles.size() == 1);
        assertEquals("Status Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StatusPaths.saveFolderPath, "photo.jpg").exists());
        // After a successful save, a further press is expected to answer "Already Downloaded" at
        // once, with no await.
        shown.downloadLayout.performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoStatusPlaysAndIsSaved() throws Exception {
        Robolectric.buildActivity(VideoWhatsAppStatusActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWpVideoActivity.class);
        intent.putExtra("position", "0");
        intent.putExtra("list_as_string", new Gson().toJson(AdHelper.videoList));
        intent.putExtra("frozen_bool", false);
        org.robolectric.android.controller.ActivityController<VideoWpVideoActivity> controller = Robolectric.buildActivity(VideoWpVideoActivity.class, intent).setup();
        VideoWpVideoActivity viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoStatusFragment shown = page(viewer, VideoStatusFragment.class);
        // The player is expected to be set to play as soon as the viewer opens.
        assertTrue(shown.player.getPlayWhenReady());
        File source = new File(StatusPaths.whatsAppStatusPath, "clip.mp4");
        File away = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.move(source.toPath(), away.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shown.downloadLayout.performClick();
        Catalogue.await(() -> "Status Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Status Not Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(source.exists());
        assertFalse(new File(StatusPaths.saveFolderPath, "clip.mp4").exists());
        Files.move(away.toPath(), source.toPath());
        shown.downloadLayout.performClick();
        Catalogue.await(() -> AdHelper.savedFiles.size() == 1);
        assertEquals("Status Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StatusPaths.saveFolderPath, "clip.mp4").exists());

        // Turned, the viewer is made again and shows the same status.
        controller.recreate();
        // The rebuilt activity is taken from the controller because the old instance is destroyed;
        // its fragment must show the same file name as title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clip.mp4", page(controller.get(), VideoStatusFragment.class).titleView.getText().toString());
    }

    @Test
    public void aSavedStatusIsRenamedThenDeletedFromItsMenu() throws Exception {
        Files.copy(new File("stubs/catalogue/birthday.png").toPath(), new File(StatusPaths.saveFolderPath, "kept.jpg").toPath());
        // The fixture goes straight into the save folder and the saved list is rescanned, so the
        // saved tab has one entry at position 0.
        AdHelper.scanSavedFiles();
        Catalogue.await(() -> AdHelper.savedFiles.size() == 1);
        VideoWhatsAppStatusActivity screen = Robolectric.buildActivity(VideoWhatsAppStatusActivity.class).setup().get();
        screen.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        SavedStatusFragment saved = page(screen, SavedStatusFragment.class);

        // A listener for position 0 is clicked with a fake menu item, skipping the popup; the
        // extension is expected kept, so "renamed" becomes renamed.jpg.
        new VideoMenuListener(saved, 0).onMenuItemClick(new RoboMenuItem(R.id.mnu_rename));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText("renamed");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogSubmit).performClick();
        assertEquals("Renamed Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StatusPaths.saveFolderPath, "renamed.jpg").exists());

        new VideoMenuListener(saved, 0).onMenuItemClick(new RoboMenuItem(R.id.mnu_delete));
        // txt_pos is the view clicked to confirm the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StatusPaths.saveFolderPath, "renamed.jpg").exists());
    }
}
