/*
 * Downloads queued requests on a fixed pool of worker threads. enqueue numbers a request, adds it
 * to the shared queue, posts onPending and submits one worker task; that task takes the
 * highest-priority unstarted request, which need not be the one just added. download retries write
 * until success, cancel or retries run out, then removes the request and posts exactly one of
 * onCancelled, onError or onComplete. Every listener call goes through the main-thread handler.
 */
package app.net.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads queued requests on a few worker threads, writing each url's bytes to its file path and
 * reporting to its listener on the main thread. A failed attempt is tried again up to the
 * request's retries.
 */
public class Downloader {
    public final DownloadQueue queue = new DownloadQueue();
    public final Context context;
    public final ClientFetcher fetcher;
    private final ExecutorService workers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by enqueue's lock; starts at 0, so the first id is 1.
     */
    private int lastId;

    public Downloader(Builder builder) {
        this.context = builder.context;
        this.fetcher = builder.fetcher;
        // A requested count below 1 still gives one worker.
        this.workers = Executors.newFixedThreadPool(Math.max(1, builder.maxConcurrentDownloads));
    }

    public synchronized int enqueue(final DownloadRequest request) {
        request.id = ++lastId;
        queue.requests.add(request);
        // The count includes the new request and any still downloading, since requests leave the
        // list only when they finish.
        final long pending = queue.requests.size();
        post(new Runnable() {
            @Override
            public void run() {
                request.listener.onPending(request.id, pending);
            }
        });
        // One task per enqueue and one request per task, so each queued request is taken once.
        workers.execute(new Runnable() {
            @Override
            public void run() {
                DownloadRequest next = queue.next();
                if (next != null) {
                    download(next);
                }
            }
        });
        return request.id;
    }

    /**
     * Marks the download cancelled; it stops at its next read and reports onCancelled.
     */
    public void cancel(int id) {
        // Iterating a synchronized list needs its own lock. A request not yet started stays
        // queued; when taken it skips every attempt and reports onCancelled.
        synchronized (queue.requests) {
            for (DownloadRequest request : queue.requests) {
                if (request.id == id) {
                    request.cancelled = true;
                }
            }
        }
    }

    private void download(final DownloadRequest request) {
        String error = null;
        // Up to maxRetries plus one attempts; a cancel stops further attempts.
        for (int attempt = 0; attempt <= request.maxRetries && !request.cancelled; attempt++) {
            try {
                write(request);
                // Cleared so a failure from an earlier attempt isn't reported after a later
                // success.
                error = null;
                break;
            } catch (IOException e) {
                // String.valueOf turns a missing message into "null".
                error = String.valueOf(e.getMessage());
            }
        }
        // Removed before reporting, so pending counts and cancel no longer see it.
        queue.requests.remove(request);
        // Checked first: a cancel arriving even after the last byte was written still deletes the
        // file and reports onCancelled.
        if (request.cancelled) {
            new File(request.filePath).delete();
            post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onCancelled(request.id);
                }
            });
        } else if (error != null) {
            final String message = error;
            post(new Runnable() {
                @Override
                public void run() {
                    // The error code is always 1.
                    request.listener.onError(request.id, 1, message);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onComplete(request.id, request.filePath);
                }
            });
        }
    }

    private void write(final DownloadRequest request) throws IOException {
        try (Response response = fetcher.fetch(request)) {
            ResponseBody body = response.body();
            // A non-success status or missing body fails the attempt, so it is retried like a
            // network error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            // -1 when the server gives no length; it reaches onProgress as is.
            final long total = body.contentLength();
            File file = new File(request.filePath);
            // A bare file name has no parent to create.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long written = 0;
            // The file is truncated on open, so each retry starts it over.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read, before writing; the partial file left behind is
                    // deleted by download.
                    if (request.cancelled) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    // A fixed copy, so each posted progress report keeps its own count.
                    final long current = written;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.listener.onProgress(request.id, current, total);
                        }
                    });
                }
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static class Builder {
        public Context context;
        public ClientFetcher fetcher;
        public int maxConcurrentDownloads = 1;
    }
}
