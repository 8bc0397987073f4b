/*
 * Handles the server reply to a purchase verification request sent by PurchaseStore.startPurchase.
 * A user profile in the reply is applied first, updating the logged-in user and permissions,
 * before the success flag picks onPurchaseSuccess or onPurchaseFailed.
 */
package app.billing2;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.content.model.UserProfile;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import app.state.UserState;

public final class PurchaseResponse implements BaseResponseCallback {
	public final PurchaseStore store;
	public final PurchaseTransaction transaction;
	public final PurchaseStore.Callback callback;
	/**
	 * Holds the value startPurchase takes from receipt.getReceipt(); the store methods receive it
	 * as their token.
	 */
	public final String productId;

	public PurchaseResponse(PurchaseStore store, PurchaseTransaction transaction, PurchaseStore.Callback callback, String productId) {
		this.store = store;
		this.transaction = transaction;
		this.callback = callback;
		this.productId = productId;
	}

	@Override
	public final void onResponse(DataResponse response) {
		try {
			app.network.response.PurchaseResponse purchaseResponse = (app.network.response.PurchaseResponse) response.getOrThrow();
			Object value = purchaseResponse.getUser().a;
			if (value != null) {
				UserProfile user = (UserProfile) value;
				UserState.setUser(user);

				App.instance.notifyLoginChanged();

				store.entitlements.updatePermissions(user.getPermissions());
			}

			if (purchaseResponse.isPurchaseSuccess()) {
				store.onPurchaseSuccess(transaction, callback, productId, purchaseResponse);
			} else {
				store.onPurchaseFailed(transaction, callback, productId, purchaseResponse);
			}
		} catch (DataRequestException e) {
			// A failed request reaches only callback.onError, because getOrThrow throws before the
			// user, permissions or records are touched.
			callback.onError(e.getMessage());
		}
	}
}
