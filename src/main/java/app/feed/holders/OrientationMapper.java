/*
 * Converts an object, which is cast to LinearLayoutManager, into its orientation value through one
 * stateless shared INSTANCE.
 */
package app.feed.holders;

import androidx.recyclerview.widget.LinearLayoutManager;

import h.a.j0.g_2;

/**
 * Maps a LayoutManager to an orientation.
 */
public final class OrientationMapper implements g_2 {

    public static final OrientationMapper INSTANCE = new OrientationMapper();

    @Override
    public final Object apply(Object o) {
        return ((LinearLayoutManager) o).getOrientation();
    }

}
