/*
 * Accepts a String only when it is neither null nor zero-length. Whitespace-only text such as " "
 * still passes.
 */
package app.main.handlers;

import android.text.TextUtils;

import com.prinorix.ui.CODESMainActivity;

public final class NonBlankStringPredicate implements h.a.j0.n_2 {
    public static final NonBlankStringPredicate INSTANCE = new NonBlankStringPredicate();

    @Override
    public final boolean a(Object obj) {
        String str = (String) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return !TextUtils.isEmpty(str);
    }
}
