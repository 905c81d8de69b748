/*
 * Holds every request not yet finished, running ones included; next hands a worker the unstarted
 * request of highest priority and marks it started.
 */
package app.net.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The requests not yet finished; a worker takes the one of highest priority first.
 */
public class DownloadQueue {
    public final List<DownloadRequest> requests = Collections.synchronizedList(new ArrayList<DownloadRequest>());

    public DownloadRequest next() {
        synchronized (requests) {
            DownloadRequest best = null;
            for (DownloadRequest request : requests) {
                // The strict comparison keeps the earlier request on a tie, so equal priorities
                // start in the order they were added.
                if (!request.started && (best == null || request.priority.ordinal() > best.priority.ordinal())) {
                    best = request;
                }
            }
            if (best != null) {
                // Marked inside the list's lock, so two workers can't take the same request.
                best.started = true;
            }
            return best;
        }
    }
}
