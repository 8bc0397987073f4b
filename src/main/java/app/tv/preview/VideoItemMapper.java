/*
 * Casts Content to Video; ProgramResponseHandler applies VideoItemFilter first, since any other
 * subtype would throw ClassCastException here.
 */
package app.tv.preview;

import app.content.model.Content;
import app.content.model.Video;

import h.a.j0.g_2;

public final class VideoItemMapper implements g_2<Content, Video> {
    public static final VideoItemMapper instance = new VideoItemMapper();

    @Override
    public Video apply( Content content ) {
        return ( Video ) content;
    }
}
