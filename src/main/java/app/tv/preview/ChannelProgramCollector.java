/*
 * Runs once per cursor row, builds an object from that row through a helper, and appends it to the
 * shared list only when its channel_id matches the channel given at construction.
 */
package app.tv.preview;

import android.database.Cursor;

import d.c0.a.a.b;

import h.a.j0.d_2;

import java.util.List;

public final class ChannelProgramCollector implements d_2<Cursor> {
    public final long channelId;
    public final List programs;

    public ChannelProgramCollector( long channelId, List programs ) {
        this.channelId = channelId;
        this.programs = programs;
    }

    @Override
    public void accept( Cursor cursor ) {
        long channelId = this.channelId;
        List programs = this.programs;
        b program = d.c0.a.a.e_2.d(cursor);
        Long asLong = program.a_4.getAsLong("channel_id");
        // A row with no channel_id counts as -1, which also avoids unboxing a null Long.
        if ( channelId == ( asLong == null ? -1L : asLong ) ) {
            programs.add(program);
        }
    }
}
