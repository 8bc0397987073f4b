/*
 * Moves a SingleSelectAdapter's selection back one row and returns whether it moved; onLeft uses
 * the result.
 */
package app.tv.detail;

import app.content.rows.SingleSelectAdapter;

import h.a.j0.g_2;

public final class SelectPreviousMapper implements g_2<SingleSelectAdapter, Boolean> {
    public static final SelectPreviousMapper INSTANCE = new SelectPreviousMapper();

    @Override
    public final Boolean apply(SingleSelectAdapter singleSelectAdapter) {
        int position = singleSelectAdapter.selectedPosition;
        boolean moved;
        // Example: from position 2 the selection becomes 1, and rows 1 and 2 are redrawn; at
        // position 0 nothing changes and false is returned.
        if (position > 0) {
            moved = true;
            // refresh the newly selected row and the one that lost the selection
            singleSelectAdapter.notifyItemChanged(singleSelectAdapter.selectedPosition = position - 1);
            singleSelectAdapter.notifyItemChanged(singleSelectAdapter.selectedPosition + 1);
        } else {
            moved = false;
        }
        return moved;
    }
}
