/*
 * Converts a chapter start-time string to a Long of milliseconds through
 * DimensionUtils.parseMillis, passing 0 as the second argument; a stateless INSTANCE is shared.
 */
package app.player.controls;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class ChapterTimeParser implements g_2<String, Long> {

    public static final ChapterTimeParser INSTANCE = new ChapterTimeParser();

    @Override
    public Long apply(String startTime) {
        return DimensionUtils.parseMillis(startTime, 0L);
    }

}
