/*
 * Looks up the stored file path of a MediaStore thumbnail for an image or video id through the
 * content resolver. Each lookup reads the DATA column of the first matching row and closes the
 * cursor. It returns null when nothing matches.
 */
package app.share;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaThumbnails {

    public interface PathCallback {
        void onResult(String path);
    }

    public interface ThumbnailListener {
        void onItemsChanged(java.util.List items);
    }

    /**
     * Bound to the main looper in the constructor, so anything posted to it runs on the UI thread.
     */
    public Handler mainHandler;

    /**
     * A pool of four worker threads, created along with the object.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);

    public MediaThumbnails() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Asks for the MINI_KIND thumbnail of the image. A null or empty cursor yields null, and
     * getColumnIndexOrThrow throws if the DATA column is absent.
     */
    public final String getImageThumbnailPath(Context ctx, long imageId) {
        String[] projection = { MediaStore.Images.Thumbnails.DATA };
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(
                ctx.getContentResolver(),
                imageId,
                MediaStore.Images.Thumbnails.MINI_KIND,
                projection
        );

        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            path = cursor.getString(columnIndex);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    public final String getVideoThumbnailPath(Context ctx, long videoId) {
        String[] projection = { MediaStore.Video.Thumbnails.DATA };
        // Selects rows whose VIDEO_ID equals the given id, passed as a selection argument. When
        // several rows match, only the first row's path is used.
        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{ String.valueOf(videoId) },
                null
        );

        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
            path = cursor.getString(columnIndex);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return path;
    }
}
