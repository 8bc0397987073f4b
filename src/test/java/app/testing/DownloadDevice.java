/*
 * Replaces DownloadManager under Robolectric with an in-memory queue kept in static fields.
 * enqueue records a request as a pending download with the next id, query returns every download
 * as a cursor row, and remove drops downloads and deletes their files. Nothing downloads until a
 * test calls run, which fetches each pending entry, marks it successful or failed, and notifies
 * the same content URI that enqueue and remove notify. The list has its own lock, but run changes
 * the shared Download objects in place.
 */
package app.testing;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The device's download manager: it keeps the queued downloads, and {@link #run} carries them out the
 * way the system does: it fetches each pending one over HTTP into its destination, tells the observers
 * of content://downloads/my_downloads and broadcasts ACTION_DOWNLOAD_COMPLETE; without a connection
 * ({@link #online} false) a download fails. Tests list it in {@code @Config(shadows = ...)}.
 */
@Implements(DownloadManager.class)
public class DownloadDevice {
    /**
     * Observers on this URI hear of each enqueue, each remove that removed something, and each
     * download run finishes or fails.
     */
    private static final Uri MY_DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    private static final List<Download> DOWNLOADS = new ArrayList<>();
    private static long lastId;
    /**
     * Public so a test can cut the connection before calling run; reset sets it back to true.
     */
    public static boolean online = true;

    /** One download: where from, where to, how far. */
    public static final class Download {
        public long id;
        public Uri uri;
        public Uri destination;
        public String title;
        public int status = DownloadManager.STATUS_PENDING;
        public int reason;
        public long bytes;
        /**
         * Stays -1 until a fetch completes, then holds the number of bytes written.
         */
        public long total = -1;
    }

    @Resetter
    public static void reset() {
        synchronized (DOWNLOADS) {
            DOWNLOADS.clear();
        }
        lastId = 0;
        online = true;
    }

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        ShadowDownloadManager.ShadowRequest queued = Shadow.extract(request);
        Download download = new Download();
        download.uri = queued.getUri();
        download.destination = queued.getDestination();
        // String.valueOf turns a missing title into the text "null" rather than null.
        download.title = String.valueOf(queued.getTitle());
        synchronized (DOWNLOADS) {
            // The id is taken inside the lock, so two enqueues never share one: the first after
            // reset gets 1, the next 2.
            download.id = ++lastId;
            DOWNLOADS.add(download);
        }
        changed();
        return download.id;
    }

    /** Removes the downloads and their files. */
    @Implementation
    protected int remove(long... ids) {
        int removed = 0;
        synchronized (DOWNLOADS) {
            for (Iterator<Download> it = DOWNLOADS.iterator(); it.hasNext(); ) {
                Download download = it.next();
                for (long id : ids) {
                    if (download.id == id) {
                        it.remove();
                        // The destination file is deleted along with the entry, whatever the
                        // download's status.
                        new File(download.destination.getPath()).delete();
                        removed++;
                    }
                }
            }
        }
        // Ids with no matching download are ignored, and observers are told only when something
        // was removed.
        if (removed > 0) {
            changed();
        }
        return removed;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_TITLE});
        // The query's filters are not consulted: each row is one download, in enqueue order.
        for (Download download : downloads()) {
            cursor.addRow(new Object[]{download.id, download.status, download.reason, download.bytes, download.total,
                    download.uri.toString(), download.destination.toString(), download.title});
        }
        return cursor;
    }

    public static List<Download> downloads() {
        synchronized (DOWNLOADS) {
            // A copy, so callers iterate without holding the lock; the Download objects in it are
            // the live ones.
            return new ArrayList<>(DOWNLOADS);
        }
    }

    /** Carries out the pending downloads; returns how many it tried. */
    public static int run() {
        int tried = 0;
        for (Download download : downloads()) {
            // Finished or failed downloads are left alone, so a later run does not retry a
            // failure.
            if (download.status != DownloadManager.STATUS_PENDING) {
                continue;
            }
            tried++;
            try {
                if (!online) {
                    throw new IOException("no connection");
                }
                fetch(download);
                download.status = DownloadManager.STATUS_SUCCESSFUL;
            } catch (IOException e) {
                download.status = DownloadManager.STATUS_FAILED;
                // A missing connection and any fetch failure, such as a non-200 answer, both end
                // here with this reason.
                download.reason = DownloadManager.ERROR_HTTP_DATA_ERROR;
            }
            changed();
            // Sent for failures as well as successes; the id extra names the download, and its
            // status row tells which.
            AppRule.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.id));
        }
        return tried;
    }

    private static void fetch(Download download) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(download.uri.toString()).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        File file = new File(download.destination.getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks: a 20000-byte body takes at least three reads, and bytes
            // grows after each write until it reaches 20000.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                download.bytes += n;
            }
        }
        // Set only after the copy finished; if it throws midway, bytes keeps the partial count and
        // total stays -1.
        download.total = download.bytes;
    }

    private static void changed() {
        AppRule.app().getContentResolver().notifyChange(MY_DOWNLOADS, null);
    }
}
