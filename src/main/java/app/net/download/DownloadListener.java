package app.net.download;

/**
 * What a download reports, always on the main thread.
 */
public abstract class DownloadListener {
    /**
     * pendingCount is the queue size just after this request was added, itself included.
     */
    public abstract void onPending(int id, long pendingCount);

    public abstract void onProgress(int id, long currentBytes, long totalBytes);

    public abstract void onComplete(int id, String filePath);

    public abstract void onError(int id, int errorCode, String errorMessage);

    public abstract void onCancelled(int id);
}
