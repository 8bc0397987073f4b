/*
 * Maps a string to true unless it equals "new"; a null string maps to true.
 */
package app.player.controls2;

import h.a.j0.g_2;

public final class NotNewFilter implements g_2<String, Boolean> {
    public static final NotNewFilter INSTANCE = new NotNewFilter();

    @Override
    public Boolean apply(String content) {
        return !"new".equals(content);
    }
}
