/*
 * Accepts an Integer only when it differs from MessageDialog.NO_VALUE, which is zero;
 * MessageDialog applies it to the progress bar color.
 */
package app.ui.dialog.message;

import h.a.j0.n_2;

public final class NonZeroPredicate implements n_2 {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override // h.a.j0.n_2
    public final boolean a(Object obj) {
        return ((Integer) obj).intValue() != MessageDialog.NO_VALUE;
    }
}
