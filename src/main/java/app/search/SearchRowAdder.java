/*
 * Appends one row per video to the given MatrixCursor in a fixed column order, with the video id
 * both first and last.
 */
package app.search;

import android.database.MatrixCursor;

import app.content.model.Video;

import h.a.j0.d_2;

import java.util.concurrent.TimeUnit;

public final class SearchRowAdder implements d_2 {
    public final MatrixCursor cursor;

    public SearchRowAdder(MatrixCursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void accept(Object o) {
        Video video = (Video) o;
        // Duration is given in seconds and stored as milliseconds
        long duration = video.getDuration() > 0.0 ? TimeUnit.SECONDS.toMillis((long) video.getDuration()) : 0L;
        cursor.addRow(new Object[]{video.getId(), video.getName(), video.getDescription(), video.getImageUrl(), video.getTitle(), duration, video.getId()});
    }
}
