/*
 * Tests the share screen for a made video: before each test a sample video is copied into the temp
 * dir, and open() starts the screen with that path under AdHelper.videoPathKey. The screen copies
 * the file into the export dir, shows that copy's path and sets up a player; the tests then check
 * sharing, deletion and the rate dialog against that copy.
 */
package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daltenix.videomaker.mvmaster.Catalogue;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.statussaver.ui.AdHelper;
import app.util.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    File made;

    @Before
    public void makeVideo() throws Exception {
        Catalogue.host();
        made = new File(PathUtils.getTempDir(RuntimeEnvironment.getApplication()), "20260101120000AM.mp4");
        // REPLACE_EXISTING lets each test start from a fresh copy even when the file is already
        // there.
        Files.copy(new File("stubs/catalogue/birthday.mp4").toPath(), made.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    VideoShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShareActivity.class);
        intent.putExtra(AdHelper.videoPathKey, made.getPath());
        return Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
    }

    @Test
    public void theVideoIsCopiedToTheAppFolderAndSharedToAppsOrAChooser() {
        VideoShareActivity share = open();
        File copy = new File(PathUtils.getExportDir(share), made.getName());
        assertTrue(copy.exists());
        assertEquals(copy.getPath(), ((TextView) share.findViewById(R.id.my_video_path)).getText().toString());
        assertTrue(share.player != null);

        // With checkActivities on, starting an activity nothing can handle throws, so the WhatsApp
        // button falls back to its toast; it is turned off again so the chooser is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("This app is not installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndReturns() {
        VideoShareActivity share = open();
        share.findViewById(R.id.iv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the export copy, toasts, sets RESULT_OK so a caller such as the
        // gallery reloads, and finishes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(PathUtils.getExportDir(share), made.getName()).exists());
        assertEquals("Item Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
    }

    @Test
    public void theRateDialogShowsOnTheSecondVisit() {
        open();
        // 1.1 seconds covers the delay before the dialog may appear; the first visit shows none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The second instance sees the visit recorded by the first, so that count is kept outside
        // the activity; the dialog shows and rl_rate_never closes it.
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_rate_never).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
