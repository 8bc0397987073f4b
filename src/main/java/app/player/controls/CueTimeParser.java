/*
 * Turns a cue start-time string into a Long of milliseconds via DimensionUtils.parseMillis with 0
 * as second argument; INSTANCE is shared.
 */
package app.player.controls;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class CueTimeParser implements g_2<String, Long> {

    public static final CueTimeParser INSTANCE = new CueTimeParser();

    @Override
    public Long apply(String startTime) {
        return DimensionUtils.parseMillis(startTime, 0L);
    }

}
