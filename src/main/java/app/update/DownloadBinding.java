/*
 * Connects one DownloadTask to the update state and a callback; DownloadTask casts its listener to
 * this type and stores the latest byte counts in progress and total.
 */
package app.update;

import app.video.DownloadTask;

public class DownloadBinding implements DownloadTask.DownloadListener {
    public final UpdateState state;
    public final DownloadCallback callback;

    public int progress;
    public int total;

    public DownloadBinding(UpdateState state, DownloadCallback callback) {
        this.state = state;
        this.callback = callback;
    }
}
