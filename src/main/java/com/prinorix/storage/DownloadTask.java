/*
 * Takes a snapshot of one DownloadManager row: its id, bytes so far, total bytes, status and
 * reason. The values are read from the cursor's current row and never change afterwards.
 */
package com.prinorix.storage;

import android.app.DownloadManager;
import android.database.Cursor;

public class DownloadTask
{
    private long id;
    private long bytesDownloaded;
    private long bytesTotal;
    private int status;
    private int reason;

    /**
     * The cursor must already be positioned on a row. Each value is looked up by its
     * DownloadManager column name, not by a fixed index.
     */
    public static DownloadTask fromCursor(Cursor cursor)
    {
        DownloadTask task = new DownloadTask();

        task.id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        // Byte counts are read as long, as a download can pass Integer.MAX_VALUE.
        task.bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        task.bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        // The raw integer status is kept as read. DownloadStatus.fromAndroidStatus can turn it
        // into an enum when needed.
        task.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        task.reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

        return task;
    }

    public long getBytesDownloaded()
    {
        return bytesDownloaded;
    }

    public long getBytesTotal()
    {
        return bytesTotal;
    }

    public long getId()
    {
        return id;
    }

    public int getReason()
    {
        return reason;
    }

    public int getStatus()
    {
        return status;
    }

    @Override
    public String toString()
    {
        // The reason field is left out, so log lines from this show status but not why a download
        // paused or failed.
        final StringBuilder sb = new StringBuilder("DownloadTask{");
        sb.append("id=").append(id);
        sb.append(", bytesDownloaded=").append(bytesDownloaded);
        sb.append(", bytesTotal=").append(bytesTotal);
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }
}
