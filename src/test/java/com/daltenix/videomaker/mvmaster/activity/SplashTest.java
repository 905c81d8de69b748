/*
 * Drives the splash screen under Robolectric through its start-up branches: the terms checkbox,
 * storage granted or not, network present or absent, and permissions refused inside the
 * DexterActivity prompt. Each test builds the activity and then moves the main looper's fake clock
 * forward by hand, so delayed posts run at chosen moments and the timing checks follow that clock,
 * not wall time. Storage permissions are granted on the shadow application before the activity is
 * built, because setup reads them to decide whether the permission layout shows.
 */
package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.karumi.dexter.DexterActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void termsMustBeAcceptedAndPermissionLayoutShowsWithoutStorage() {
        // No storage is granted here, so the permission layout is expected visible; the checkbox
        // starts ticked, and unticking it is what makes the start button answer with the terms
        // toast instead of asking for permissions.
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        assertTrue(splash.checkBox.isChecked());
        assertEquals(View.VISIBLE, splash.permissionLayout.getVisibility());
        splash.checkBox.setChecked(false);
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals("Please Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedStorageFetchesConfigThenOpensHomeAfterTheInterstitialStep() {
        grantStorage();
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        // idle runs the queued main-thread work, which here includes the config fetch callback
        // that toasts and sets isSplashDone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fetch Succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isSplashDone);
        // The wait is split into 4900 ms and a further 200 ms to bracket the home launch: nothing
        // has started at 4900 ms and the home intent exists by 5100 ms, so the delay lies between
        // the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkHomeFollowsAfterThreeSeconds() {
        grantStorage();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the activity down its offline branch; the remote config
        // field is expected never to be set and home to start within 3100 ms.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(splash.mFirebaseRemoteConfig);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aPermissionDeniedForGoodOffersTheSettingsDialog() {
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        // With nothing granted, the start button asks for permissions; Robolectric only records
        // started activities, so the DexterActivity intent is built by hand to get at its
        // permission request.
        splash.findViewById(R.id.btn_start).performClick();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // Each -1 is PERMISSION_DENIED, and the array's two entries assume exactly two permissions
        // were requested; both denied is expected to raise the settings dialog.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        // Other intents can be queued before the settings one, so they are drained until the app
        // details action appears; if none matches, getNextStartedActivity returns null and the
        // loop fails on getAction.
        while (!"android.settings.APPLICATION_DETAILS_SETTINGS".equals(opened.getAction())) {
            opened = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals("package:" + splash.getPackageName(), opened.getDataString());
    }

    @Test
    public void aRefusedSecondPermissionShowsTheStartButtonAgain() {
        // Only read access is granted, so the layout starts invisible and the activity asks the
        // prompt for the rest straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.permissionLayout.getVisibility());
        Activity prompt = Robolectric.buildActivity(DexterActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // The denial array is sized from the request itself, so it answers however many
        // permissions were asked for.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, -1);
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.permissionLayout.getVisibility());
    }

    /**
     * Must run before the activity is built, since the grant is read during its setup.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
