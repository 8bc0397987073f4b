/*
 * Accepts a channel only when its internal_provider_id equals one fixed id; a missing id fails,
 * since equals(null) is false.
 */
package app.tv.preview;

import d.c0.a.a.c_2;

import h.a.j0.n_2;

public final class ChannelIdFilter implements n_2<c_2> {
    public static final ChannelIdFilter instance = new ChannelIdFilter();

    @Override
    public boolean a( c_2 channel ) {
        return "com.rcs.socialclub.tvdefault-channel".equals(channel.a_4.getAsString("internal_provider_id"));
    }
}
