/*
 * Function object that returns true only for a true Boolean input while the negate flag set at
 * construction is false.
 */
package app.feed.holders;

import h.a.j0.g_2;

public final class BooleanAndNotFunction implements g_2 {
    public final boolean negate;
    public BooleanAndNotFunction(boolean negate) {
        this.negate = negate;
    }
    @Override
    public final Object apply(Object it) {
        boolean local = negate;
        return ((Boolean)it && !local);
    }
}
