/*
 * Returns true for any String with at least one character and false for null or a zero-length
 * String. Whitespace counts as content.
 */
package app.main.handlers;

import android.text.TextUtils;

import com.prinorix.ui.CODESMainActivity;

public final class PopulatedStringPredicate implements h.a.j0.n_2 {
    public static final PopulatedStringPredicate INSTANCE = new PopulatedStringPredicate();

    @Override
    public final boolean a(Object obj) {
        String str = (String) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return !TextUtils.isEmpty(str);
    }
}
