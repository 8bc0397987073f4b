/*
 * Handles a consume result: code 0 sets the repository's current PurchaseTransaction, if any, to
 * status 1, and any other code only logs the debug message.
 */
package app.billing2;

import com.prinorix.app.App;

import e.b.a.a.g_2;
import e.b.a.a.i_2;
import timber.log.Timber;

public final class ConsumeResultListener implements i_2 {

	public static final ConsumeResultListener INSTANCE = new ConsumeResultListener();

	public final void a(g_2 billingResult, String purchaseToken) {

		if (billingResult.a == 0) {

			Object transaction = App.instance.appComponent.getRepository().currentTransaction.a;
			if (transaction != null) {
				((PurchaseTransaction) transaction).setStatus(1);
			}

		} else {

			Timber.w("Error: %s", billingResult.b);
		}
	}
}
