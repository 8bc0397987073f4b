/*
 * Runs on a loader thread and returns the bitmaps for the trim strip. Cell width follows the
 * video's aspect ratio at the strip's height. It is then narrowed so that a whole number of cells
 * fills the width. A runtime failure returns whatever frames were gathered so far, possibly none.
 */
package app.core.trim.ui;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * Loads the strip of frames shown under the trim bar: as many frames, evenly spread over the
 * clip, as fit the bar's width at the bar's height, each scaled to its cell.
 */
public class ThumbnailLoader extends AsyncTaskLoader<List<Bitmap>> {
    public final int viewWidth;
    public final int viewHeight;
    public final String videoPath;

    public ThumbnailLoader(Context context, int viewWidth, int viewHeight, String videoPath) {
        super(context);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.videoPath = videoPath;
    }

    @Override
    public List<Bitmap> loadInBackground() {
        List<Bitmap> thumbnails = new ArrayList<>();
        // With no layout size yet, an empty list is returned without opening the file.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return thumbnails;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long durationMs = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            long width = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            long height = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // A 1000×100 strip and a 1920×1080 video give a cell width of 100*1920/1080 = 177. The
            // count is then ceil(1000/177) = 6, giving cells of 1000/6 = 166 px. Unknown
            // dimensions give square cells.
            int cellWidth = width > 0 && height > 0 ? (int) (viewHeight * width / height) : viewHeight;
            int count = Math.max(1, (int) Math.ceil(viewWidth / (double) Math.max(1, cellWidth)));
            cellWidth = Math.max(1, viewWidth / count);
            for (int i = 0; i < count; i++) {
                // Frame i is taken at i/count of the duration, so the first is at 0 and the last
                // falls before the end. A 60000 ms clip with 6 cells gives 0, 10000, and so on up
                // to 50000 ms.
                long timeUs = TimeUnit.MILLISECONDS.toMicros(durationMs * i / count);
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // A frame the retriever cannot produce is skipped, so the list can hold fewer than
                // count bitmaps.
                if (frame != null) {
                    thumbnails.add(Bitmap.createScaledBitmap(frame, cellWidth, viewHeight, true));
                }
            }
        } catch (RuntimeException e) {
            Timber.e("Thumbnails failed: %s", e.getMessage());
        } finally {
            try {
                // The retriever is released on every path, and errors from release itself are
                // ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return thumbnails;
    }

    private static long parseLong(String value) {
        try {
            // Missing or non-numeric metadata reads as 0. A zero duration puts every frame at time
            // 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
