/*
 * Accepts only Video instances; a null item fails instanceof and is rejected.
 */
package app.tv.preview;

import app.content.model.Content;
import app.content.model.Video;

import h.a.j0.n_2;

public final class VideoItemFilter implements n_2<Content> {
    public static final VideoItemFilter instance = new VideoItemFilter();

    @Override
    public boolean a( Content item ) {
        return item instanceof Video;
    }
}
