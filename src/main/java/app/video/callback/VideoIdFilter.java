package app.video.callback;

import app.content.model.Video;
import app.media.route.payload.VideoFormatPayload;

/**
 * Pairs a downloaded video with the rendition format asked for.
 */
public final class VideoIdFilter implements h.a.j0.g_2 {
    public final String format;

    public VideoIdFilter(String format) {
        this.format = format;
    }

    @Override
    public final Object apply(Object obj) {
        // Each item must be a Video; any other type throws ClassCastException here.
        return new VideoFormatPayload((Video) obj, format);
    }
}
