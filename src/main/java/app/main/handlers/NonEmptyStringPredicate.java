/*
 * Rejects null and zero-length Strings and accepts any other, including whitespace. A non-String
 * input throws ClassCastException.
 */
package app.main.handlers;

import android.text.TextUtils;

import com.prinorix.ui.CODESMainActivity;

public final class NonEmptyStringPredicate implements h.a.j0.n_2 {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean a(Object obj) {
        String str = (String) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return !TextUtils.isEmpty(str);
    }
}
