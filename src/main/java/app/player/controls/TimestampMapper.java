/*
 * Shared instance whose apply parses a timestamp string to a long through DimensionUtils, passing
 * 0 as the default.
 */
package app.player.controls;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class TimestampMapper implements g_2 {
    public static final TimestampMapper INSTANCE;

    static {
        TimestampMapper mapper = new TimestampMapper();
        INSTANCE = mapper;
    }


    @Override
    public final Object apply(Object o) {
        String timestamp = (String) o;
        return DimensionUtils.parseLong(timestamp, 0L);
    }

}
