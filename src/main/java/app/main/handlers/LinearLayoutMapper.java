/*
 * Maps a Video to the boxed Boolean from isVideoType("linear"). A non-Video input throws
 * ClassCastException.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.content.model.Video;

import h.a.j0.g_2;

public final class LinearLayoutMapper implements g_2 {
    public static final LinearLayoutMapper INSTANCE = new LinearLayoutMapper();

    @Override
    public final Object apply(Object obj) {
        Video video = (Video) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return video.isVideoType("linear");
    }
}
