/*
 * Reacts to a purchase check from PurchaseStore. On success it either consumes the purchase
 * through ConsumeAction or acknowledges it through PurchaseAcknowledger, both keyed by the
 * purchase token and applied to the client held by owner.observeClient(); on error it passes the
 * message to the repository and logs it.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;
import com.prinorix.app.App;

import e.b.a.a.a;
import e.b.a.a.h_2;

import h.a.t;
import timber.log.Timber;

public class PurchaseHandler implements PurchaseStore.Callback {

	public final BillingManager owner;
	public final Purchase purchase;

	public PurchaseHandler(BillingManager owner, Purchase purchase) {

		this.owner = owner;
		this.purchase = purchase;
	}

	@Override
	public void onSuccess() {

		BillingManager owner = this.owner;
		Purchase purchase = this.purchase;

		// Membership in consumableSkus decides consume versus acknowledge; a missing productId gives an
		// empty string.
		if (owner.consumableSkus.contains(purchase.c.optString("productId"))) {

			Timber.d("handleConsumablePurchase");

			String purchaseToken = purchase.a();
			// A null token throws before any request is built, so no client call happens.
			if (purchaseToken == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}

			h_2 consumeParams = new h_2();
			consumeParams.a = purchaseToken;
			t client = owner.observeClient();
			ConsumeAction consumeAction = new ConsumeAction(consumeParams);
			// runs only when a client is present
			Object clientValue = client.a;
			if (clientValue != null) {
				consumeAction.accept(clientValue);
			}
		} else {

			Timber.d("acknowledgeNonConsumable");

			String purchaseToken = purchase.a();
			if (purchaseToken == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}

			a ackPurchaseParams = new a();
			ackPurchaseParams.a = purchaseToken;
			t client = owner.observeClient();
			PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(ackPurchaseParams);
			// With no client the acknowledgement is not sent and nothing is reported back.
			Object clientValue = client.a;
			if (clientValue != null) {
				acknowledger.accept(clientValue);
			}
		}
	}

	@Override
	public void onError(String message) {

		App.instance.appComponent.getRepository().onPurchaseError(message);

		Timber.e("VerifyReceipt Error: %s", message);
	}
}
