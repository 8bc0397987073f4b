/*
 * Shared instance whose apply casts its argument to Video and returns true only for the clip or
 * trailer video types.
 */
package app.player.controls;

import app.content.model.Video;

import h.a.j0.g_2;

public final class ClipFilter implements g_2 {
    public static final ClipFilter INSTANCE;

    static {
        ClipFilter filter = new ClipFilter();
        INSTANCE = filter;
    }


    @Override
    public final Object apply(Object o) {
        Video content = (Video) o;
        return content.isVideoType("clip") || content.isVideoType("trailer");
    }
}
