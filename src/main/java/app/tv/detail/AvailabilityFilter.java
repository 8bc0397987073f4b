/*
 * Accepts an ActionLink only when both its link and its text are non-null. Any other object passed
 * in fails the cast with ClassCastException.
 */
package app.tv.detail;

import app.content.model.ActionLink;

import h.a.j0.n_2;

public final class AvailabilityFilter implements n_2 {
    public static final AvailabilityFilter INSTANCE = new AvailabilityFilter();

    @Override
    public final boolean a(Object obj) {
        ActionLink actionLink = (ActionLink) obj;
        int i2 = TVSectionFragment.DEFAULT_ROW;
        return (actionLink.getLink() == null || actionLink.getText() == null) ? false : true;
    }
}
