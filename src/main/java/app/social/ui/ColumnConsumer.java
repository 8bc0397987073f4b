/*
 * Passes each received object, cast to Section2, to the search fragment's showResults; a value of
 * any other type throws ClassCastException.
 */
package app.social.ui;

import app.config.Section2;

import h.a.j0.d_2;

public final class ColumnConsumer implements d_2 {
    public final SearchFragment fragment;

    public ColumnConsumer(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.showResults((Section2) obj);
    }
}
