package com.daltenix.videomaker.mvmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void termsMustBeAcceptedAndPermissionLayoutShowsWithoutStorage() {
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        assertTrue(splash.checkBox.isChecked());
        assertEquals(View.VISIBLE, splash.relativeLayout2.getVisibility());
        splash.checkBox.setChecked(false);
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals("Please Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedStorageFetchesConfigThenOpensHomeAfterTheInterstitialStep() {
        grantStorage();
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fetch Succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isSplashDone);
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
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(splash.mFirebaseRemoteConfig);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
