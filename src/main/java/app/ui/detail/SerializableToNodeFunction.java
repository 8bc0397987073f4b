/*
 * Function that casts its input to Video; any other object type throws a ClassCastException, while
 * null passes through unchanged.
 */
package app.ui.detail;

import app.content.model.Video;

import h.a.j0.g_2;

import java.io.Serializable;

public final class SerializableToNodeFunction implements g_2 {
    public static final SerializableToNodeFunction INSTANCE = new SerializableToNodeFunction();

    @Override
    public final Object apply(Object obj) {
        int i = VideoDetailFragment.DEFAULT_INDEX;
        return (Video) ((Serializable) obj);
    }
}
