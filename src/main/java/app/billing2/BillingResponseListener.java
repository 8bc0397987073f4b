/*
 * Reacts to a billing result: code 0 gives the repository's current transaction, if one is set,
 * status 1, and any other code logs the result's b value as a warning.
 */
package app.billing2;

import com.prinorix.app.App;

import e.b.a.a.b;
import e.b.a.a.g_2;
import timber.log.Timber;

public final class BillingResponseListener implements b {
    public static final BillingResponseListener INSTANCE = new BillingResponseListener();

    public final void a(g_2 billingResult) {
        if (billingResult.a == 0) {
            Object obj = App.instance.appComponent.getRepository().currentTransaction.a;
            if (obj != null) {
                ((PurchaseTransaction) obj).setStatus(1);
                return;
            }
            return;
        }
        Timber.w("Error: %s", new Object[]{billingResult.b});
    }
}
