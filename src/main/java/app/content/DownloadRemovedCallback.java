/*
 * Adapts the storage listener to the list's click listener, passing each downloads update straight
 * on.
 */
package app.content;

import com.prinorix.storage.DownloadsListener;

import app.content.rows.DownloadsAdapter;

/**
 * Tells the list's listener that a download was removed.
 */
public final class DownloadRemovedCallback implements DownloadsListener {
    public final DownloadsAdapter.DownloadClickListener callback;

    public DownloadRemovedCallback(DownloadsAdapter.DownloadClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadsUpdated() {
        // Called on whatever thread the storage side uses; no switch of thread is made here.
        callback.onDownloadsUpdated();
    }
}
