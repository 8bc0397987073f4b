/*
 * Predicate over Message2 that accepts a message only when its id is neither null nor empty;
 * DataResponse applies it to response messages.
 */
package app.network2;

import android.text.TextUtils;

import messages.frequency.Message2;

import h.a.j0.n_2;

public final class HasIdPredicate implements n_2 {
    public static final HasIdPredicate INSTANCE = new HasIdPredicate();

    public HasIdPredicate() {
    }

    @Override
    public final boolean a(Object obj) {
        return !TextUtils.isEmpty(((Message2) obj).getId());
    }
}
