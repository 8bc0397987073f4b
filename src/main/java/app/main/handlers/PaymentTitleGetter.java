/*
 * Maps the activity to its localized payment_profile_title string, read from the activity's
 * resources on each call.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.g_2;

public final class PaymentTitleGetter implements g_2 {
    public static final PaymentTitleGetter INSTANCE = new PaymentTitleGetter();

    @Override
    public final Object apply(Object obj) {
        return ((CODESMainActivity) obj).getString(com.rcs.socialclub.tv.R.string.payment_profile_title);
    }
}
