/*
 * Appends one object per cursor row, built from the current row by a helper, to the caller's list
 * with no filtering.
 */
package app.tv.preview;

import android.database.Cursor;

import h.a.j0.d_2;

import java.util.List;

public final class CursorListCollector implements d_2<Cursor> {
    public final List list;

    public CursorListCollector( List list ) {
        this.list = list;
    }

    @Override
    public void accept( Cursor cursor ) {
        this.list.add(d.c0.a.a.k_2.d(cursor));
    }
}
