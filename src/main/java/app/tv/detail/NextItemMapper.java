/*
 * Advances a SingleSelectAdapter's selection by one row and returns whether it moved; onRight uses
 * the result.
 */
package app.tv.detail;

import app.content.rows.SingleSelectAdapter;

import h.a.j0.g_2;

public final class NextItemMapper implements g_2<SingleSelectAdapter, Boolean> {
    public static final NextItemMapper INSTANCE = new NextItemMapper();

    @Override
    public final Boolean apply(SingleSelectAdapter singleSelectAdapter) {
        int position = singleSelectAdapter.selectedPosition;
        int count = singleSelectAdapter.getItemCount();
        boolean moved = true;
        // Example with 5 items: from position 3 the selection becomes 4, and rows 4 and 3 are
        // redrawn; at 4 nothing changes and false is returned. An empty adapter gives -1 as count
        // - 1, so the selection never moves.
        if (position < count - 1) {
            // refresh the newly selected row and the one that lost the selection
            singleSelectAdapter.notifyItemChanged(++singleSelectAdapter.selectedPosition);
            singleSelectAdapter.notifyItemChanged(singleSelectAdapter.selectedPosition - 1);
        } else {
            moved = false;
        }
        return moved;
    }
}
