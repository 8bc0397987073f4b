package app.main.handlers;

import app.content.rows.DownloadsAdapter;
import com.prinorix.storage.DownloadsListener;

/** Refreshes the adapter that owns the click listener when downloads update. */
public final class DownloadsUpdateListener implements DownloadsListener {
    public final DownloadsAdapter.DownloadClickListener owner;

    public DownloadsUpdateListener(DownloadsAdapter.DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadsUpdated() {
        // Refreshes the adapter that encloses the click listener each time downloads change.
        owner.onDownloadsUpdated();
    }
}
