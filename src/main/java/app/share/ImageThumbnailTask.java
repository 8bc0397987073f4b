/*
 * Finds the thumbnail path for one image, asks MediaStore to build a MINI_KIND thumbnail if none
 * is found, and posts the path through the owner's mainHandler.
 */
package app.share;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

public final class ImageThumbnailTask implements Runnable {
    public final Context context;
    public final MediaThumbnails.PathCallback callback;
    public final long imageId;
    public final MediaThumbnails owner;

    public ImageThumbnailTask(MediaThumbnails obj, Context context, long imageId, MediaThumbnails.PathCallback callback) {
        this.owner = obj;
        this.context = context;
        this.imageId = imageId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = owner.getImageThumbnailPath(context, imageId);
        if (TextUtils.isEmpty(path)) {
            // Only the side effect of building the thumbnail is wanted; the returned bitmap is
            // ignored and the path is looked up again.
            MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId,
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
            path = owner.getImageThumbnailPath(context, imageId);
        }

        if (callback != null) {
            // The lambda needs an effectively final copy because path may be reassigned above.
            String finalPath = path;
            owner.mainHandler.post(() -> callback.onResult(finalPath));
        }
    }
}
