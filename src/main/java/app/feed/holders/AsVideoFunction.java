package app.feed.holders;

import app.content.model.Video;

import h.a.j0.g_2;

/**
 * Narrows the value to a Video; it follows IsVideoPredicate.
 */
public final class AsVideoFunction implements g_2 {
    public static final AsVideoFunction INSTANCE = new AsVideoFunction();

    @Override
    public Object apply(Object obj) {
        // Throws ClassCastException unless IsVideoPredicate has already filtered the values.
        return (Video) obj;
    }
}
