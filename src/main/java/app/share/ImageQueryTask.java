/*
 * Worker task that lists device images from MediaStore, most recently modified first, as
 * Attachment objects and hands the list to the listener through the owner's mainHandler. Each
 * cursor row fills one Attachment with path, content id, width, height and orientation. The
 * listener gets a list even when the query returns no cursor or no rows; in those cases the list
 * is empty.
 */
package app.share;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import media.attachment.Attachment;

import java.util.ArrayList;
import timber.log.Timber;


public final class ImageQueryTask implements Runnable {
    public final Context context;
    public final MediaThumbnails.ThumbnailListener callback;
    public final MediaThumbnails owner;

    public ImageQueryTask(MediaThumbnails obj, Context context, MediaThumbnails.ThumbnailListener callback) {
        this.owner = obj;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object[] arrayargs = new Object[1];
        arrayargs[0] = Thread.currentThread().getName();
        // Logs the name of the thread that runs the query.
        Timber.d("Thread: %s", arrayargs);

        ArrayList<Attachment> items = new ArrayList<>();
        final Cursor metaCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.ORIENTATION
                }, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // moveToFirst is false for an empty result, so the do-while starts only when a first row
        // exists.
        if (metaCursor != null && metaCursor.moveToFirst()) {
            do {
                Attachment item = new Attachment(false);
                item.setFileUri(metaCursor.getString(metaCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                item.setContentProviderId(metaCursor.getLong(metaCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                item.setWidth(metaCursor.getInt(metaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)));
                item.setHeight(metaCursor.getInt(metaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)));
                // Orientation is looked up with getColumnIndex, not the throwing lookup used for
                // the other columns.
                item.setOrientation(metaCursor.getInt(metaCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)));
                items.add(item);
            } while (metaCursor.moveToNext());
            metaCursor.close();
        } else if (metaCursor != null) {
            metaCursor.close();
        }
        // Posting runs the listener on the handler's thread rather than on the thread that did the
        // query.
        owner.mainHandler.post(new ListCallbackRunner(callback, items));
    }
}
