/*
 * Shared downloads listener that ignores update notifications; it is passed to removeDownload
 * where no reaction is needed.
 */
package app.downloads.gesture;

import com.prinorix.storage.DownloadsListener;

public final class NoopDownloadsListener implements DownloadsListener {
    public static final NoopDownloadsListener INSTANCE = new NoopDownloadsListener();

    @Override
    public final void onDownloadsUpdated() {
    }
}
