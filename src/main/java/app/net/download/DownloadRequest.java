/*
 * One download's settings, made only through Builder.build since the constructor is
 * package-private. The Downloader gives the id and reads the rest; cancelled is written from any
 * thread and read by the worker.
 */
package app.net.download;

import java.util.concurrent.TimeUnit;

/**
 * One file to fetch from a url into a path; cancelled may be set from any thread.
 */
public class DownloadRequest {
    /**
     * Set by Downloader.enqueue, from 1 upward; 0 until then.
     */
    public int id;
    public final String url;
    public final String filePath;
    /**
     * Extra attempts after the first: 0 means one attempt, 2 up to three.
     */
    public final int maxRetries;
    public final long connectTimeoutMillis;
    public final long readTimeoutMillis;
    public final Priority priority;
    public final int maxConcurrency;
    public final DownloadListener listener;
    public volatile boolean cancelled;
    /**
     * Written only by DownloadQueue.next under the list's lock; true once a worker has taken the
     * request.
     */
    public boolean started;

    DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.filePath = builder.filePath;
        this.maxRetries = builder.maxRetries;
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
        this.priority = builder.priority;
        this.maxConcurrency = builder.maxConcurrency;
        this.listener = builder.listener;
    }

    public static class Builder {
        public String url;
        public String filePath;
        public int maxRetries;
        /**
         * Timeouts default to 10 seconds each, stored in milliseconds.
         */
        public long connectTimeoutMillis = 10000;
        public long readTimeoutMillis = 10000;
        /**
         * Priority, maxConcurrency and listener have no setters here; they are assigned through
         * these public fields.
         */
        public Priority priority = Priority.MEDIUM;
        public int maxConcurrency = 1;
        /**
         * Each report calls this listener, so it must be set before enqueue.
         */
        public DownloadListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            // Converted at once: 30 with SECONDS gives 30000.
            this.connectTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            this.readTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
