/*
 * Runs one GET per request, giving each request its own connect and read timeouts on a client
 * derived from the shared one.
 */
package app.net.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens a url through OkHttp with the request's own timeouts.
 */
public class ClientFetcher {
    public final OkHttpClient client;

    public ClientFetcher(OkHttpClient client) {
        this.client = client;
    }

    public Response fetch(DownloadRequest request) throws IOException {
        // newBuilder keeps the shared client's pool and settings, changing only the two timeouts.
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(request.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(request.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        // Returns a response even for a non-success status; the caller checks the status and must
        // close the response.
        return timed.newCall(new Request.Builder().url(request.url).build()).execute();
    }
}
