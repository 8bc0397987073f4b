/*
 * Maps a Video, passed as an Object, to whether its video type is "linear".
 */
package app.feed.showcase;

import app.content.model.Video;

public final class LinearStyleMapper implements h.a.j0.g_2 {

    public static final LinearStyleMapper INSTANCE = new LinearStyleMapper();

    @Override
    public Object apply(Object o) {
        return ((Video) o).isVideoType("linear");
    }

}
