/*
 * Maps a cached Progress to its watch status string; restoreProgress sets the result on the item.
 */
package app.player.controls2;

import h.a.j0.g_2;

public final class StatusExtractor implements g_2<PlaybackProgressCache.Progress, String> {
    public static final StatusExtractor INSTANCE = new StatusExtractor();

    @Override
    public String apply(PlaybackProgressCache.Progress content) {
        return content.status;
    }
}
