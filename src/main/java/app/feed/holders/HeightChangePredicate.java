/*
 * Tells whether an Integer height differs from the current layout height of the owner's thumbnail;
 * for example, 540 against 540 gives false.
 */
package app.feed.holders;

import h.a.j0.n_2;

public final class HeightChangePredicate implements n_2 {
    public final RowViewHolder owner;

    @Override
    public final boolean a(Object value) {
        RowViewHolder owner = this.owner;
        Integer height = (Integer) value;
        return height.intValue() != owner.thumbnailView.getLayoutParams().height;
    }

    public HeightChangePredicate(RowViewHolder owner) {
        this.owner = owner;
    }
}
