/*
 * Reports whether a video is linear; a null video is never linear and the filter is not asked.
 */
package app.content.config;

import app.content.model.Video;

/**
 * Checks on videos.
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    public static Boolean isLinearVideo(Video video) {
        return video != null && LinearFilter.INSTANCE.a(video);
    }
}
