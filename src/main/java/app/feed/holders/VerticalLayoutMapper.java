package app.feed.holders;

import androidx.recyclerview.widget.LinearLayoutManager;

import h.a.j0.g_2;

/**
 * Maps a LayoutManager to a boolean value whether it's a layout manager with vertical orientation.
 */
public final class VerticalLayoutMapper implements g_2 {

    public static final VerticalLayoutMapper INSTANCE = new VerticalLayoutMapper();

    @Override
    public final Object apply(Object o) {
        // Field r equal to 1 is taken as vertical orientation.
        return ((LinearLayoutManager) o).getOrientation() == 1;
    }

}
