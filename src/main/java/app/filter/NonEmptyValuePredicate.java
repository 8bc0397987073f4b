/*
 * Accepts a Pair only when its second element is a CharSequence that is neither null nor empty. A
 * single static instance is provided.
 */
package app.filter;

import android.text.TextUtils;

import androidx.core.util.Pair;

import h.a.j0.n_2;

public final class NonEmptyValuePredicate implements n_2 {
    public static final NonEmptyValuePredicate INSTANCE = new NonEmptyValuePredicate();

    @Override
    public final boolean a(Object obj) {
        return !TextUtils.isEmpty((CharSequence) ((Pair) obj).second);
    }
}
