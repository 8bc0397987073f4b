/*
 * Returns the string uppercased in the default locale when the owner's isNumbered flag is set, and
 * unchanged otherwise.
 */
package app.ui.rows;

import h.a.j0.g_2;

public final class CaseMapper implements g_2 {

    public final RowListFragment owner;

    public CaseMapper(RowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        String text = (String) obj;
        return this.owner.isNumbered ? text.toUpperCase() : text;
    }

}
