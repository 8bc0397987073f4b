/*
 * Reports whether a value is an android.net.Uri; null yields false, as instanceof does.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.n_2;

public final class IsUriPredicate implements n_2 {
    public static final IsUriPredicate instance = new IsUriPredicate();

    @Override
    public final boolean a(Object obj) {
        return obj instanceof Uri;
    }
}
