package app.core.main.base.data.download;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks up the size of a url about to be downloaded, so progress can be shown against it. The
 * size lands in FileUtils.Stats.totalSize, which is 0 until it is known.
 */
public class DownloadService {
    private static DownloadService instance;
    private final OkHttpClient client = new OkHttpClient();
    /* the url asked last: only its lookup may set the size */
    private volatile String latestUrl;

    /**
     * The context is not used; one instance is kept for the whole app.
     */
    public static synchronized DownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    /**
     * Asks the server for the url's length in the background; done, when given, runs after.
     */
    public void enqueue(final String url, final Runnable done) {
        // Reset before the lookup so the old url's size is never read as the new one's.
        FileUtils.Stats.totalSize = 0;
        latestUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A HEAD request brings only headers, so the length is known without downloading
                // the body.
                try (Response response = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
                    String length = response.header("Content-Length");
                    // A lookup whose url is no longer the latest is dropped, so it cannot
                    // overwrite a newer size.
                    if (response.isSuccessful() && length != null && url.equals(latestUrl)) {
                        FileUtils.Stats.totalSize = Long.parseLong(length);
                    }
                } catch (IOException | RuntimeException e) {
                    if (url.equals(latestUrl)) {
                        FileUtils.Stats.totalSize = 0;
                    }
                }
                // done runs on this background thread, after success and failure alike.
                if (done != null) {
                    done.run();
                }
            }
        }, "download-size").start();
    }
}
