/*
 * Gets the thumbnail path for one video id, has MediaStore build a MINI_KIND thumbnail when the
 * first lookup comes back empty, and posts the path through the owner's mainHandler.
 */
package app.share;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;
import timber.log.Timber;


public final class VideoThumbnailTask implements Runnable {
    public final Context context;
    public final MediaThumbnails.PathCallback callback;
    public final long videoId;
    public final MediaThumbnails owner;

    public VideoThumbnailTask(MediaThumbnails obj, Context context, long id, MediaThumbnails.PathCallback callback) {
        this.owner = obj;
        this.context = context;
        this.videoId = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object[] arrayObject = new Object[1];
        arrayObject[0] = Thread.currentThread().getName();
        Timber.d("Thread: %s", arrayObject);

        String path = owner.getVideoThumbnailPath(context, videoId);
        if (TextUtils.isEmpty(path)) {
            // The bitmap result is discarded; the call is made for the thumbnail it creates, which
            // the second lookup can then find.
            MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
            path = owner.getVideoThumbnailPath(context, videoId);
        }

        // Without a callback the lookup still runs but nothing is posted; even with a callback,
        // the path passed on may still be empty.
        if (callback != null) {
            String finalPath = path;
            owner.mainHandler.post(() -> callback.onResult(finalPath));
        }
    }
}
