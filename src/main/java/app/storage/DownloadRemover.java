/*
 * Takes a boxed Long download id and removes that entry from the Android DownloadManager it was
 * built with.
 */
package app.storage;

import android.app.DownloadManager;

import h.a.j0.d_2;

public final class DownloadRemover implements d_2 {
    public final DownloadManager downloadManager;

    @Override
    public final void accept(Object obj) {
        // A null id throws NullPointerException on unboxing.
        this.downloadManager.remove(((Long) obj).longValue());
    }

    public DownloadRemover(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
