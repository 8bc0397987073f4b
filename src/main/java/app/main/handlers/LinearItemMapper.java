package app.main.handlers;

import app.content.model.Video;

import h.a.j0.g_2;

/** Checks whether a video is tagged as linear. */
public final class LinearItemMapper implements g_2<Video, Boolean> {
    public static final LinearItemMapper instance = new LinearItemMapper();

    @Override
    public Boolean apply(Video video) {
        // A video counts as linear only when it carries the linear tag.
        return video.isVideoType("linear");
    }
}
