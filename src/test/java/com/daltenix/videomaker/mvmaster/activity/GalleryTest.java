/*
 * Checks the gallery of made videos and the storage-permission gate in front of it on the home
 * screen. Before each test the export folder is emptied so only files the test writes are present;
 * video() writes zero-filled files of a chosen size and modification time, which is how the tests
 * control what the gallery lists.
 */
package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.mvmaster.Catalogue;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.statussaver.ui.AdHelper;
import app.util.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    File folder;

    @Before
    public void folder() {
        Catalogue.host();
        folder = new File(PathUtils.getExportDir(RuntimeEnvironment.getApplication()));
        for (File old : folder.listFiles()) {
            old.delete();
        }
    }

    File video(String name, int size, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void madeVideosAreListedAndOpenTheShareScreen() throws Exception {
        video("new.mp4", 4000, 2_000_000_000_000L);
        File old = video("old.mp4", 4000, 1_000_000_000_000L);
        // At 100 bytes this file is left out of the list, so only the two 4000-byte videos are
        // counted.
        video("tiny.mp4", 100, 1_500_000_000_000L);
        ActivityController<VideoMyGalleryActivity> controller = Robolectric.buildActivity(VideoMyGalleryActivity.class).setup();
        VideoMyGalleryActivity gallery = controller.get();
        assertEquals(2, gallery.videoPaths.size());
        assertTrue(gallery.videoPaths.contains(old.getPath()));

        RecyclerView grid = gallery.findViewById(R.id.rv_video_list);
        // A video without width metadata gets the wide 9:16 cell.
        android.util.DisplayMetrics metrics = gallery.getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: the cell is half the screen less 16dp, e.g. 320
        // pixels at density 1 gives 160 - 16 = 144 and a height of 144 * 9 / 16 = 81.
        int width = metrics.widthPixels / 2 - (int) android.util.TypedValue.applyDimension(1, 16, metrics);
        assertEquals(width * 9 / 16, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_theme_image).getLayoutParams().height);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        // The share screen gets the path at that grid position; the file is deleted before the
        // result returns, and the OK result makes the gallery reload with one video left.
        assertEquals(gallery.videoAdapter.paths.get(1), share.getStringExtra(AdHelper.videoPathKey));
        old.delete();
        shadowOf(gallery).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertEquals(1, gallery.videoPaths.size());
    }

    @Test
    public void deleteAllAsksThenEmptiesTheFolder() throws Exception {
        video("a.mp4", 4000, 1_000_000_000_000L);
        VideoMyGalleryActivity gallery = Robolectric.buildActivity(VideoMyGalleryActivity.class).setup().get();
        gallery.findViewById(R.id.image_view_delete_all).performClick();
        // txt_pos confirms the delete dialog; the toast is awaited before any assertion so the
        // deletion has finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_pos).performClick();
        Catalogue.await(() -> "All File Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("All File Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, folder.listFiles().length);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rv_no_video_view).getVisibility());
    }

    @Test
    public void homeAsksForStorageFirstAndOffersSettingsWhenDeniedForGood() throws Exception {
        // One of the two refused is enough to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        home.findViewById(R.id.my_creation).performClick();
        // 290 is the storage request code; with permission denied, My Creation asks instead of
        // opening the gallery.
        assertEquals(290, shadowOf(home).getLastRequestedPermission().requestCode);
        RecyclerView menu = home.findViewById(R.id.list);
        // RecyclerView creates view holders only after measure and layout, so the drawer is laid
        // out by hand before its items are clicked.
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 2000);
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Drains every started intent to show none of them opened the gallery while permission was
        // missing.
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(VideoMyGalleryActivity.class.getName()));
        }
        // A result of -1, PERMISSION_DENIED, for request 290 leaves a dialog showing.
        home.onRequestPermissionsResult(290, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
