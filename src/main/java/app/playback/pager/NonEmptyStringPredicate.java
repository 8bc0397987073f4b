/*
 * Accepts a string only when it is neither null nor empty; a string made only of spaces passes.
 */
package app.playback.pager;

import android.text.TextUtils;

public final class NonEmptyStringPredicate implements h.a.j0.n_2 { // predicate
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean a(Object value) {
        String text = (String) value;
        return !TextUtils.isEmpty(text);
    }
}
