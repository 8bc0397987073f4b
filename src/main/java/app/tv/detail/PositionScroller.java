/*
 * Looks up the view holder at a fixed adapter position in the given RecyclerView. The result is
 * null when that position is not currently laid out.
 */
package app.tv.detail;

import androidx.recyclerview.widget.RecyclerView;

import h.a.j0.g_2;

public final class PositionScroller implements g_2 {
    public final int position;

    public PositionScroller(int i2) {
        this.position = i2;
    }

    @Override
    public final Object apply(Object obj) {
        int i2 = this.position;
        return ((RecyclerView) obj).findViewHolderForAdapterPosition(i2);
    }
}
