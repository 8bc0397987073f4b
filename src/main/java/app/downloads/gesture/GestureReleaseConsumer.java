package app.downloads.gesture;

import app.main.handlers.GestureListener;

import h.a.j0.d_2;

/**
 * Calls release on the given GestureListener.
 */
public final class GestureReleaseConsumer implements d_2 {
    public static final GestureReleaseConsumer INSTANCE = new GestureReleaseConsumer();

    @Override
    public final void accept(Object o) {
        ((GestureListener) o).release();
    }
}
