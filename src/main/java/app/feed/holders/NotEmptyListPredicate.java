/*
 * The input is cast to List and a boxed Boolean is returned. A null input throws
 * NullPointerException, and a non-List input throws ClassCastException.
 */
package app.feed.holders;

import h.a.j0.g_2;

import java.util.List;

/**
 * Returns true when the list is non-empty.
 */
public final class NotEmptyListPredicate implements g_2 {
    public static final NotEmptyListPredicate INSTANCE = new NotEmptyListPredicate();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        return !list.isEmpty();
    }
}
