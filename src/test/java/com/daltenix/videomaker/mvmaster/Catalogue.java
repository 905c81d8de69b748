package com.daltenix.videomaker.mvmaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.daltenix.videomaker.mvmaster.api.APIClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The sample catalogue of stubs/catalogue served on this machine, with its urls pointing at it,
 * and the app's catalogue setting pointing at the server.
 */
public class Catalogue {
    public final MockWebServer server = new MockWebServer();

    public Catalogue() throws IOException {
        host();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request path without its leading '/' names a file under stubs/catalogue; any
                // other path gets 404.
                File file = new File("stubs/catalogue", request.getPath().substring(1));
                if (!file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    // Files with no extension carry the catalogue's urls; the fixed host in them
                    // is rewritten to this server's address, whose port is only known once it
                    // runs.
                    if (!file.getName().contains(".")) {
                        bytes = new String(bytes).replace("http://127.0.0.1:8731/", url()).getBytes();
                    }
                    return new MockResponse().setBody(new Buffer().write(bytes));
                } catch (IOException e) {
                    // A file that cannot be read is answered as a server error.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        // The app's catalogue urls are set only after the server has its address.
        APIClient.videoUrl = url();
        APIClient.musicUrl = url();
    }

    /**
     * What a device gives that Robolectric's host does not by itself: one storage root, every
     * sound opens, three seconds long, and storage permission is granted.
     */
    public static void host() {
        try {
            // The provider keeps the first test's storage folders; each test has its own.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // On a device the public folders lie under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Every data source reports 3000 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Granted on the application, so every activity the test starts sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public String url() {
        return server.url("/").toString();
    }

    public void close() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds with 20 ms sleeps, about six seconds; it gives up without failing, so
        // the caller's own assertion reports a timeout.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs what was posted just as the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
