package app.net.download;

/**
 * The order in which queued downloads are started: higher first.
 */
public enum Priority {
    /**
     * Compared by ordinal, so declaration order is rank order; insert new values in their place.
     */
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
