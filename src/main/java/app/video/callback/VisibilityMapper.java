/*
 * Maps a Boolean to the integer 0 when true and 8 when false.
 */
package app.video.callback;

public final class VisibilityMapper implements h.a.j0.g_2 {
    public static final VisibilityMapper INSTANCE = new VisibilityMapper();

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf(((Boolean) obj).booleanValue() ? 0 : 8);
    }
}
