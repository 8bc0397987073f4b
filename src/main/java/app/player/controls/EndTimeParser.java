/*
 * Turns an end-time string into a Long of milliseconds via DimensionUtils.parseMillis with 0 as
 * second argument; INSTANCE is shared.
 */
package app.player.controls;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class EndTimeParser implements g_2<String, Long> {

    public static final EndTimeParser INSTANCE = new EndTimeParser();

    @Override
    public Long apply(String endTime) {
        return DimensionUtils.parseMillis(endTime, 0L);
    }

}
