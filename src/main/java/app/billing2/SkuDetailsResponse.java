/*
 * Receives a SKU details response; on code 0 with a non-null list it records each item's SKU in
 * owner.skuCache and maps it to its JSON string in owner.skuDetails, otherwise it logs the debug
 * message. onComplete runs in every case, after any cache updates.
 */
package app.billing2;

import com.android.billingclient.api.SkuDetails;

import e.b.a.a.g_2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public final class SkuDetailsResponse implements e.b.a.a.q {

	public final BillingManager owner;
	public final Runnable onComplete;

	public SkuDetailsResponse(BillingManager owner, Runnable onComplete) {

		this.owner = owner;
		this.onComplete = onComplete;
	}

	@Override
	public final void a(g_2 billingResult, List<SkuDetails> itemDetails) {

		BillingManager owner = this.owner;
		Runnable onComplete = this.onComplete;


		Objects.requireNonNull(owner);
		int responseCode = billingResult.a;
		String debugMessage = billingResult.b;
		Timber.d("onSkuDetailResponse %1$d %2$s", responseCode, debugMessage);
		if (responseCode == 0 && itemDetails != null) {

			Iterator<SkuDetails> it = itemDetails.iterator();
			while (it.hasNext()) {

				SkuDetails sku = it.next();
				Timber.d("SkuDetails: %s", sku.a);

				owner.skuCache.add(sku.a());
				// A repeated SKU overwrites its earlier skuDetails entry.
				owner.skuDetails.put(sku.a(), sku.a);
			}

		} else {
			Timber.e(debugMessage);
		}

		onComplete.run();
	}
}
