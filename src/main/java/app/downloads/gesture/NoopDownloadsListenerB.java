/*
 * Shared downloads listener that ignores update notifications; the checkbox handler passes it to
 * removeDownload when unchecking.
 */
package app.downloads.gesture;

import com.prinorix.storage.DownloadsListener;

public final class NoopDownloadsListenerB implements DownloadsListener {
    public static final NoopDownloadsListenerB INSTANCE = new NoopDownloadsListenerB();

    @Override
    public final void onDownloadsUpdated() {
    }
}
