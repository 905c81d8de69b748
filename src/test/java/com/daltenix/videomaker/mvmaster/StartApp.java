package com.daltenix.videomaker.mvmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenix.videomaker.mvmaster.activity.VideoSplashActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host would: serves the sample catalogue in stubs/catalogue on this
 * machine, creates the application from the manifest, launches the launcher activity, taps
 * "Allow" on the permission prompt, runs the main looper so the app's timers fire, and prints
 * every activity that comes to the front with the texts it shows. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Must match the port the python server binds below and the urls written inside the stub
     * files.
     */
    static final String CATALOGUE = "http://127.0.0.1:8731/";

    @Test
    public void start() throws Exception {
        // A plain file server sends bodies unchanged, so the stub urls already point here; its
        // output is discarded.
        Process server = new ProcessBuilder("python3", "-m", "http.server", "8731", "--bind", "127.0.0.1",
                "--directory", new File("stubs/catalogue").getAbsolutePath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Gives up after about ten seconds even if nothing listens; requests then fail rather
            // than the run stopping.
            waitForServer();
            // The device plays every sound; Robolectric's media player needs to be told so.
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                    source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
            // The app's catalogue urls go to the local server rather than the real one.
            com.daltenix.videomaker.mvmaster.api.APIClient.videoUrl = CATALOGUE;
            com.daltenix.videomaker.mvmaster.api.APIClient.musicUrl = CATALOGUE;
            Activity front = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
            show(front);
            front.findViewById(com.daltenix.videomaker.mvmaster.videoly.statusmaker.R.id.btn_start).performClick();
            // 200 steps of 100 ms of looper time, about twenty seconds for the app; the sleeps let
            // background threads deliver.
            for (int step = 0; step < 200; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Intents with no component name cannot be built as an activity here, so they are
                // skipped.
                if (next == null || next.getComponent() == null) {
                    continue;
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(type, next).setup().get();
                // The permission screen is answered, not shown, and never becomes the front
                // activity.
                if (started instanceof DexterActivity) {
                    allow(started);
                    continue;
                }
                front = started;
                show(front);
            }
        } finally {
            // The python process is ended even when a step throws, so the port is free for the
            // next run.
            server.destroy();
        }
    }

    /** Grants what the prompt asks for, as a user tapping "Allow" would. */
    static void allow(Activity prompt) {
        // Both steps are needed: the grant makes later checks pass, and the callback delivers the
        // answer the prompt waits for.
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every permission.
        int[] granted = new int[asked.length];
        prompt.onRequestPermissionsResult(shadowOf(prompt).getLastRequestedPermission().requestCode, asked, granted);
    }

    static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + texts);
    }

    static void collect(View view, List<String> texts) {
        // Invisible and gone subtrees are skipped, so only what the screen shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // A connection means the server listens; the socket is closed at once.
            try (Socket socket = new Socket("127.0.0.1", 8731)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
    }
}
