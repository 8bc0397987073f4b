/*
 * Worker task that collects device videos from MediaStore, most recently modified first, as
 * Attachment objects created with true, then posts the list to the listener through the owner's
 * mainHandler. Each row supplies content id, path, width and height; orientation is not read. A
 * missing cursor or an empty result still delivers an empty list.
 */
package app.share;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import media.attachment.Attachment;

import java.util.ArrayList;
import timber.log.Timber;


public final class VideoQueryTask implements Runnable {
    public final Context context;
    public final MediaThumbnails.ThumbnailListener callback;
    public final MediaThumbnails owner;

    public VideoQueryTask(MediaThumbnails obj, Context context, MediaThumbnails.ThumbnailListener callback) {
        this.owner = obj;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object[] arrayargs = new Object[1];
        arrayargs[0] = Thread.currentThread().getName();
        // Logs the name of the thread running the query.
        Timber.d("Thread: %s", arrayargs);

        ArrayList<Attachment> items = new ArrayList<>();
        final Cursor metaCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT
                }, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // The loop starts only when a first row exists, since moveToFirst fails on an empty
        // cursor.
        if (metaCursor != null && metaCursor.moveToFirst()) {
            do {
                Attachment item = new Attachment(true);
                item.setContentProviderId(metaCursor.getLong(metaCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                item.setFileUri(metaCursor.getString(metaCursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                item.setWidth(metaCursor.getInt(metaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                item.setHeight(metaCursor.getInt(metaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                items.add(item);
            } while (metaCursor.moveToNext());
            // The cursor is closed on both the filled and the empty path before the result is
            // posted.
            metaCursor.close();
        } else if (metaCursor != null) {
            metaCursor.close();
        }
        // ListCallbackRunner performs the ListUpdateCallback cast when the handler runs it.
        owner.mainHandler.post(new ListCallbackRunner(callback, items));
    }
}
