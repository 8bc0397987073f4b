/*
 * Drives the Google Play billing connection for the app's PurchaseStore. b binds to the Play Store
 * billing service and reports failures through c; a setup result of code 0 in c starts SKU detail
 * queries built from the three SKU sets, in-app products first. Purchase updates arrive in d,
 * which hands completed purchases to processPurchases, reconnects on a disconnect, reloads owned
 * purchases, or passes the error to the store. processPurchases pairs each non-pending purchase
 * with the store's current transaction and sends its receipt through startPurchase for server
 * verification.
 */
package app.billing2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.prinorix.app.App;

import e.b.a.a.c_2;
import e.b.a.a.d_2;
import e.b.a.a.e_2;
import e.b.a.a.g_2;

import app.content.model.product.Product;
import app.billing.Purchase2;
import app.core.purchase.records.PurchaseRecord;

import h.a.t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import timber.log.Timber;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BillingManager extends PurchaseStoreBase implements e.b.a.a.j_2, e_2 {
	// querySkuDetails queries consumableSkus and nonConsumableSkus together as in-app products,
	// and passes subscriptionSkus to SubsRefreshTask as the follow-up list.
	public final Set<String> consumableSkus = new HashSet<>();
	public final Set<String> nonConsumableSkus = new HashSet<>();
	public final Set<String> subscriptionSkus = new HashSet<>();
	// Cleared together with skuCache at the start of every querySkuDetails round.
	public final Map<String, String> skuDetails = new HashMap<>();

	// Created in the constructor; b, queryPurchases and querySkuDetailsByType cast it to d_2, so
	// any other c_2 implementation fails there with a ClassCastException.
	public c_2 billingClient;

	public BillingManager() {
		Timber.i("Init Google IAPManager");
		billingClient = new d_2(App.instance, this);
	}

	public t<c_2> observeClient() {
		return t.h(billingClient).a(c_2::a);
	}

	/**
	 * Start purchase service connection
	 */
	public final void b() {
		if (billingClient == null || billingClient.a()) {
			return;
		}

		Timber.d("Start Connection");

		d_2 client = (d_2) billingClient;
		if (client.a()) {
			e.j.b.e.f.h.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
			c(e.b.a.a.s.k);
		} else {
			// a_4 is read as a state value: 1 and 3 are refused with a logged reason and a result
			// sent to c, and any other value starts a new bind attempt.
			int state = client.a_4;
			if (state == 1) {
				e.j.b.e.f.h.a.b("BillingClient",
						"Client is already in the process of connecting to billing service.");
				c(e.b.a.a.s.d);
			} else if (state == 3) {
				e.j.b.e.f.h.a.b("BillingClient",
						"Client was already closed and can't be reused. Please create another instance.");
				c(e.b.a.a.s.l);
			} else {
				// Set to 1 before binding, so a second b call during the attempt takes the
				// already-connecting branch; it is reset to 0 below if binding fails.
				client.a_4 = 1;
				e.b.a.a.w broadcastManager = client.d;
				e.b.a.a.v receiver = broadcastManager.b;
				Context context = broadcastManager.a_4;
				IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				// receiver.b records that the PURCHASES_UPDATED receiver is registered, so
				// repeated connection attempts register it only once.
				if (!receiver.b) {
					context.registerReceiver(receiver.c.b, filter);
					receiver.b = true;
				}
				e.j.b.e.f.h.a.a("BillingClient", "Starting in-app billing setup.");
				client.h = new e.b.a.a.r(client, this);
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				List<ResolveInfo> services = client.f.getPackageManager().queryIntentServices(intent, 0);
				// Only the first resolved service is tried, and it must belong to
				// com.android.vending and name a class; otherwise the code falls through to the
				// unavailable result.
				if (services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String className = serviceInfo.name;
						if ("com.android.vending".equals(packageName) && className != null) {
							ComponentName component = new ComponentName(packageName, className);
							Intent bindIntent = new Intent(intent);
							bindIntent.setComponent(component);
							bindIntent.putExtra("playBillingLibraryVersion", client.b);
							// A successful bind returns without reporting anything here; when
							// bindService returns false, the code goes on to the failure path.
							if (client.f.bindService(bindIntent, client.h, 1)) {
								e.j.b.e.f.h.a.a("BillingClient", "Service was bonded successfully.");
								return;
							}
							e.j.b.e.f.h.a.b("BillingClient", "Connection to Billing service is blocked.");
						} else {
							e.j.b.e.f.h.a.b("BillingClient", "The device doesn't have valid Play Store.");
						}
					}
				}
				// Reached on every failed path (no resolved service, a null ServiceInfo, a wrong
				// package or a refused bind); the state goes back to 0 so a later b call starts a
				// new attempt, and c receives e.b.a.a.s.c.
				client.a_4 = 0;
				e.j.b.e.f.h.a.a("BillingClient", "Billing service unavailable on device.");
				c(e.b.a.a.s.c);
			}
		}
	}

	@Override
	public void c(g_2 billingResult) {
		int responseCode = billingResult.a;
		String message = billingResult.b;
		Timber.d("onBillingSetupFinished %1$d %2$s", responseCode, message);

		// 0 = OK
		if (responseCode == 0) {
			querySkuDetails();
		} else {
			Timber.e(message);
		}
	}

	@Override
	public void d(g_2 billingResult,
	              List<Purchase> purchases) {
		Timber.d("onPurchasesUpdated with code: %d and message: %s", billingResult.a, billingResult.b);

		switch (billingResult.a) {
			// OK
			case 0:
				if (purchases != null) {
					processPurchases(false, purchases);
				}
				break;
			// service disconnected
			case -1:
				b();
				break;
			// item already owned
			case 7:
				Timber.d(billingResult.b);
				queryPurchases(false);
				break;
			default:
				Timber.w(billingResult.b);

				App.instance.appComponent.getRepository().onPurchaseError(billingResult.b);
		}
	}

	/**
	 * Verify purchased Google purchases; pending ones are only logged.
	 *
	 * @param fromTransaction if true, restore the current {@link PurchaseTransaction} from the stored record first
	 * @param purchasesList   List of Android {@link Purchase}s
	 */
	public final void processPurchases(boolean fromTransaction,
	                                   final Collection<Purchase> purchasesList) {
		Timber.d("processPurchases %d", purchasesList.size());

		// A HashSet, so purchases that are equal by Purchase.equals are verified only once.
		Set<Purchase> verifiedPurchases = new HashSet<>(purchasesList.size());

		for (Purchase purchase : purchasesList) {
			// purchaseState 4 is pending, every other state counts as purchased
			if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
				verifiedPurchases.add(purchase);
			} else if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) {
				Timber.w("purchase %s is pending", purchase.c.optString("productId"));
			}
		}

		for (Purchase purchase : verifiedPurchases) {
			Timber.d("verify receipt from service");

			// With fromTransaction set, currentTransaction is rebuilt from the stored record whose
			// token matches this purchase, replacing whatever transaction was current.
			if (fromTransaction) {
				PurchaseStore store = App.instance.appComponent.getRepository();
				String token = purchase.a();
				Timber.d("Restore PurchaseTransaction %s", token);
				store.currentTransaction = store.recordStore.findByToken(token)
						.b(PurchaseRecord::getProduct)
						.f(CreateStateWrapper.INSTANCE);
			}

			PurchaseStore store = App.instance.appComponent.getRepository();
			String token = purchase.a();
			PurchaseHandler handler = new PurchaseHandler(this, purchase);
			// Without a current transaction, the purchase is neither stored nor sent for
			// verification.
			Object current = store.currentTransaction.a;
			if (current != null) {
				// store the receipt with the current transaction and send it for verification
				PurchaseTransaction transaction = (PurchaseTransaction) current;
				// storeReceipt runs first, so a record holding this token is saved and the cache
				// refreshed before findByToken looks it up below.
				store.storeReceipt(token, transaction.purchase);
				t mapped = store.recordStore.findByToken(token).f(new ReceiptMapper(store, transaction));
				Product product = transaction.purchase;
				// Fallback receipt built from the transaction's product and this token; it is used
				// when the record lookup mapped through ReceiptMapper yields no value.
				Object receipt = Purchase2.of(product, product.getSku(), token);
				Object stored = mapped.a;
				if (stored != null) {
					receipt = stored;
				}
				// PurchaseHandler is the callback that PurchaseResponse later calls with onSuccess
				// or onError.
				store.startPurchase((Purchase2) receipt, transaction, handler);
			}
		}
	}

	/**
	 * Query Google purchases store to deliver managed purchases.
	 */
	public final void queryPurchases(boolean fromTransaction) {
		Timber.d("queryPurchases");

		// In-app purchases are always queried; subscriptions are added only when the support check
		// below yields code 0.
		Set<Purchase> allPurchases = new HashSet<>(queryPurchasesByType("inapp"));

		boolean areSubscriptionsSupported = false;

		if (billingClient != null) {
			// check whether the client supports subscriptions
			d_2 client = (d_2) billingClient;
			g_2 billingResult;
			// The support result is picked from the client's own state, not from a service call:
			// e.b.a.a.s.l when a() is false, e.b.a.a.s.k when the flag i is set, and e.b.a.a.s.h
			// otherwise.
			if (!client.a()) {
				billingResult = e.b.a.a.s.l;
			} else if (client.i) {
				billingResult = e.b.a.a.s.k;
			} else {
				billingResult = e.b.a.a.s.h;
			}
			switch (billingResult.a) {
				// OK
				case 0:
					areSubscriptionsSupported = true;
					break;
				// service disconnected
				case -1:
					// A -1 result triggers a reconnect, but this query goes on with in-app
					// purchases only.
					b();
					break;
				default:
					Timber.e("isSubscriptionSupported() error: %s", billingResult.b);
			}
		}

		if (areSubscriptionsSupported) {
			allPurchases.addAll(queryPurchasesByType("subs"));
		}

		// The merged set drops duplicates before processPurchases sees them.
		processPurchases(fromTransaction, allPurchases);
	}

	public final List<Purchase> queryPurchasesByType(String skuType) {
		Timber.d("queryPurchases: %s", skuType);

		// Runs PurchaseQuery for the type on the client from observeClient, maps the result
		// through PurchaseTokenMapper, and gives Collections.emptyList() to the last step.
		return (List<Purchase>) observeClient().f(new PurchaseQuery(skuType))
				.f(PurchaseTokenMapper.INSTANCE).j(Collections.emptyList());
	}

	/**
	 * Query Google Play Billing API for SKU details, starting with the in-app
	 * and subscription SKUs.
	 */
	public final void querySkuDetails() {
		Timber.d("querySKUDetails");

		// LinkedList copies, consumable SKUs first and then non-consumable, so later changes to
		// the sets do not alter this round.
		List<String> skuList = new LinkedList<>(consumableSkus);
		skuList.addAll(nonConsumableSkus);

		List<String> extraList = new LinkedList<>(subscriptionSkus);

		// Both caches are cleared before the query, so entries from an earlier round do not
		// survive it.
		skuCache.clear();
		skuDetails.clear();

		// Consumable and non-consumable SKUs are queried first as in-app products; the task then
		// continues with the subscription SKUs.
		querySkuDetailsByType("inapp", skuList, new SubsRefreshTask(this, extraList));
	}

	public void querySkuDetailsByType(String type, List<String> skuList, Runnable again) {
		Timber.d("querySKUDetails: type - %s, list - %d", type, skuList.size());

		// With no client or nothing to query, the follow-up task runs at once, so the chain still
		// moves on to the next SKU type.
		if (billingClient == null || skuList.isEmpty()) {
			again.run();
			return;
		}

		ArrayList<String> skus = new ArrayList<>(skuList);
		SkuDetailsResponse listener = new SkuDetailsResponse(this, again);
		d_2 client = (d_2) billingClient;
		// Failures found before a query is sent go to the listener with a null list: e.b.a.a.s.l
		// when a() is false, and e.b.a.a.s.f for an empty type.
		if (!client.a()) {
			listener.a(e.b.a.a.s.l, null);
		} else if (TextUtils.isEmpty(type)) {
			e.j.b.e.f.h.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
			listener.a(e.b.a.a.s.f, null);
		} else {
			ArrayList params = new ArrayList<>();
			for (String sku : skus) {
				if (TextUtils.isEmpty(sku)) {
					// An empty SKU throws before any result reaches the listener, so the follow-up
					// task does not run for this call.
					throw new IllegalArgumentException("SKU must be set.");
				}
				params.add(new e.b.a.a.u(sku));
			}
			// runs the query with a 30 second timeout
			if (client.e(new e.b.a.a.n_2(client, type, params, listener), 30000L, new e.b.a.a.x(listener)) == null) {
				listener.a(client.c(), null);
			}
		}
	}
}
