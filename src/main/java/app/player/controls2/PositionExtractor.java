/*
 * Maps a cached Progress to its stored position, as resumePosition uses it. A null Progress would
 * throw on field access.
 */
package app.player.controls2;

import h.a.j0.g_2;

public final class PositionExtractor implements g_2<PlaybackProgressCache.Progress, Long> {
    public static final PositionExtractor INSTANCE = new PositionExtractor();

    @Override
    public Long apply(PlaybackProgressCache.Progress content) {
        return content.position;
    }
}
