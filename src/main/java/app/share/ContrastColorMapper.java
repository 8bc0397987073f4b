/*
 * Maps a Boolean to a hex color string: true gives black "#000", false gives white "#fff".
 */
package app.share;

import h.a.j0.g_2;

public final class ContrastColorMapper implements g_2 {
    public static final ContrastColorMapper instance = new ContrastColorMapper();
    @Override
    public Object apply(Object obj) {
        return ((Boolean) obj) ? "#000" : "#fff";
    }
}
