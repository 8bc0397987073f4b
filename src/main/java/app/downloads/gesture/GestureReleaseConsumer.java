package app.downloads.gesture;

import h.a.j0.d_2;

/**
 * Tells the given gesture callback about a tap.
 */
public final class GestureReleaseConsumer implements d_2 {
    public static final GestureReleaseConsumer INSTANCE = new GestureReleaseConsumer();

    @Override
    public final void accept(Object o) {
        ((GestureRouter.GestureCallback) o).onGestureTouch();
    }
}
