/*
 * Watches the downloads content provider and calls the supplied listener's onDownloadsUpdated on
 * the main thread for each change reported under its path. start registers the observer and stop
 * removes it, so the two calls are meant to be paired.
 */
package com.prinorix.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class DownloadsMonitor {

    private static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadsListener listener;
    private final ContentObserver downloadObserver = new DownloadsContentObserver();
    private final ContentResolver contentResolver;

    public DownloadsMonitor(Context context, DownloadsListener listener) {
        this.listener = listener;
        this.contentResolver = context.getApplicationContext().getContentResolver();
    }

    public void start() {
        // Passing true also reports changes to individual download URIs below this path.
        contentResolver.registerContentObserver(CONTENT_URI, true, downloadObserver);
    }

    public void stop() {
        contentResolver.unregisterContentObserver(downloadObserver);
    }

    public class DownloadsContentObserver extends ContentObserver {

        public DownloadsContentObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            listener.onDownloadsUpdated();
        }
    }

}
