/*
 * Keeps the app's purchase records, and the permissions they grant, in step with the billing
 * client and the server. startPurchase sends a receipt to the purchase endpoint, and
 * PurchaseResponse routes the reply to onPurchaseSuccess or onPurchaseFailed, which set the
 * product's permissions and save it through storeReceipt. Each save is followed by refresh, which
 * reloads the purchaseRecords cache from recordStore and recomputes local permissions.
 * verifyPurchases sends all stored receipts to verify_purchases, and updateVerifiedPermissions
 * writes the permission sets from the server back into matching records. BillingManager shares
 * currentTransaction, setting and reading it while it processes purchases.
 */
package app.billing2;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;
import app.content.model.product.Product;
import app.billing.Purchase2;
import app.network2.EventCallbacks;
import app.network2.ApiRequests;
import app.network2.ResultConsumer;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.core.purchase.records.PurchaseRecord;
import app.core.purchase.records.PurchaseRecordStore;
import app.access.PermissionManager;
import app.config.Request;

import e.p.a.a.i_2;

import h.a.k0.d2;
import h.a.k0.e2;
import h.a.k0.q2;
import h.a.k0.s2;
import h.a.t;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import timber.log.Timber;

public class PurchaseStore {
	public final PermissionManager entitlements;
	public final PurchaseStoreBase base;
	public final PurchaseRecordStore recordStore;
	/**
	 * The product catalog last passed to setProducts, replaced whole on each call.
	 */
	public final List<Product> ownedPurchases = new ArrayList<>();

	/**
	 * Input to loadRecords, which splits it into validPurchases and invalidPurchases.
	 */
	public final List<Product> pendingRecords = new ArrayList<>();
	public final List<Product> validPurchases = new ArrayList<>();
	public final List<Product> invalidPurchases = new ArrayList<>();

	public boolean loading = false;
	/**
	 * Starts as t.b; BillingManager.processPurchases may replace it, and readers take its value
	 * from field a and act only when that value is non-null.
	 */
	public t<PurchaseTransaction> currentTransaction = (t<PurchaseTransaction>) t.b;
	/**
	 * Cache of recordStore.getRecords(), rebuilt by refresh; getContentUri, storeReceipt and
	 * updateVerifiedPermissions read this list, not the store.
	 */
	public final List<PurchaseRecord> purchaseRecords = new ArrayList<>();

	public PurchaseStore(PurchaseStoreBase base, PermissionManager entitlements) {
		this.base = base;
		this.entitlements = entitlements;
		this.recordStore = new PurchaseRecordStore();

		// Loads the records and local permissions at construction, before any purchase arrives.
		refresh();
	}

	public final void startPurchase(Purchase2 receipt, PurchaseTransaction transaction, Callback callback) {
		// This receipt string becomes the token that PurchaseResponse later passes to
		// onPurchaseSuccess or onPurchaseFailed.
		String productId = receipt.getReceipt();
		// Send receipt to the server for verification.
		EventCallbacks eventCallbacks = App.instance.appComponent.eventCallbacks;
		ContentItem content = transaction.product;
		PurchaseResponse handler = new PurchaseResponse(this, transaction, callback, productId);
		ApiRequests api = (ApiRequests) eventCallbacks;
		Request config = api.endpoints.getRequest("purchase");
		ApiRequest request = api.client.create(config);
		api.addReceipts(request, Collections.singletonList(receipt));
		// content_id and content_type are sent only when a content item exists and the value is
		// non-null.
		if (content != null) {
			String contentId = content.getId();
			if (contentId != null) {
				request.params.put("content_id", contentId);
			}
			String contentType = content.getContentType();
			if (contentType != null) {
				request.params.put("content_type", contentType);
			}
		}
		ParsingCallback parser = new ParsingCallback<>(app.network.response.PurchaseResponse.class, handler);
		api.prepareRequest("purchase", request);
		api.client.enqueue(request, parser);
	}

	public q2<Product> observeRecords() {
		return i_2.z0(ownedPurchases);
	}

	// receipts for the stored purchase records
	public List<Purchase2> getVerifiedPurchases() {
		q2 records = i_2.z0(recordStore.getRecords());
		q2 receipts = ((e2) records).D(SubscriptionMapper.INSTANCE);
		return (List) ((e2) receipts).f(h.a.k0.d0.c());
	}

	public List<Purchase2> getPurchases() {
		return getVerifiedPurchases();
	}

	/**
	 * The receipt of the stored purchase that grants the item's permissions, which its playback
	 * url is signed with; null when no purchase grants them.
	 */
	public String getContentUri(ContentItem item) {
		String productId = getProductId(item);
		if (productId != null) {
			for (PurchaseRecord record : purchaseRecords) {
				if (productId.equals(record.sku)) {
					return record.token;
				}
			}
		}
		return null;
	}

	public String getProductId(ContentItem item) {
		// Runs the item's matching permissions through NonTvodFilter, ProductLookup and
		// NonNullFilter; null is passed to the final step, and getContentUri treats a null id as
		// no purchase.
		q2 permissions = i_2.z0(entitlements.getMatchingPermissions(item.getRequiredPermissions()));
		q2 filtered = ((e2) permissions).b(NonTvodFilter.INSTANCE);
		q2 productIds = ((e2) filtered).D(new ProductLookup(this));
		return (String) ((e2) ((e2) productIds).b(NonNullFilter.INSTANCE)).d().j(null);
	}

	public void onPurchaseError(String message) {
		Timber.w("PurchaseTransactionError %s", message);

		Object current = currentTransaction.a;
		if (current != null) {
			PurchaseTransaction transaction = (PurchaseTransaction) current;
			// A null message is stored as an empty string, and status 0 replaces the -1 the
			// transaction started with.
			transaction.message = message == null ? "" : message;
			transaction.setStatus(0);
		}
	}

	public final void onPurchaseSuccess(PurchaseTransaction transaction, Callback callback, String token, app.network.response.PurchaseResponse response) {
		Product purchase = transaction.purchase;

		Timber.d("Purchase Successful with for Product %s", purchase.getSku());

		// set the revised permissions
		Object perms = response.getPurchasesOptional().f(app.network.response.PurchaseResponse.Purchase2::getPermissions).a;
		if (perms != null) {
			purchase.setPermissions((Set) perms);
		}

		Timber.d("Adding Permissions: %s", purchase.getPermissions());
		// Added before the receipt is stored, so the saved record and the user's permissions both
		// carry the revised set.
		entitlements.addUserPermissions(purchase.getPermissions());

		// With an empty token no record is saved, but the permissions above still apply and
		// onSuccess still runs.
		if (!TextUtils.isEmpty(token)) {
			storeReceipt(token, purchase);
		}

		callback.onSuccess();
	}

	public final void onPurchaseFailed(PurchaseTransaction transaction, PurchaseStore.Callback callback, String token, app.network.response.PurchaseResponse response) {
		Timber.w("Error: %s ", response.getMessage());

		// With a token, the record is kept but saved with an empty permission set, so it grants
		// nothing.
		if (!TextUtils.isEmpty(token)) {
			Product purchase = transaction.purchase;

			// remove the permissions
			Timber.d("remove permissions for receipt");
			Set<String> permissions = Collections.emptySet();
			purchase.setPermissions(permissions);
			storeReceipt(token, purchase);
		}

		// Called for any token, with a fixed localized message; the server's message is only
		// logged.
		callback.onError(App.instance.appComponent.context.getString(R.string.purchase_failed_message));
	}

	public void refresh() {
		purchaseRecords.clear();

		purchaseRecords.addAll(recordStore.getRecords());

		// permissions granted by the stored purchase records
		q2 records = i_2.z0(recordStore.getRecords());
		// Local permissions are derived from every stored record through LinearProductQuery and
		// set before updatePermissions is called with an empty list.
		q2 permissions = ((e2) records).B(new LinearProductQuery(this));
		List list = (List) ((e2) permissions).f(h.a.k0.d0.c());

		entitlements.setLocalPermissions(list);

		entitlements.updatePermissions(Collections.emptyList());
	}

	public void storeReceipt(String token, Product purchase) {
		Timber.d("storeReceipt");

		// look up the stored record holding this token
		q2 records = ((e2) i_2.z0(purchaseRecords)).b(HasSkuFilter.INSTANCE);
		PurchaseRecord record = (PurchaseRecord) ((e2) ((e2) records).b(new SkuFilter(token))).d().j(null);

		if (record != null) {
			// save the token in a replacement record
			PurchaseRecord replace = new PurchaseRecord(record.sku, token, record.type);

			replace.extras = record.extras;

			// The saved replacement record carries the SKU, type and the product as now purchased,
			// with its current permissions.
			replace.setProduct(purchase);
			recordStore.save(replace);
		} else {
			Timber.d("createPurchaseRecord: %s", token);

			// A new record takes its SKU and type from the product.
			PurchaseRecord entity = new PurchaseRecord(purchase.getSku(), token, purchase.getPurchaseType());

			entity.setProduct(purchase);
			recordStore.save(entity);
		}

		// Reloads purchaseRecords and local permissions so that they include the saved record.
		refresh();
	}

	/**
	 * Takes the configured products as the store's catalog: their SKUs are registered by purchase
	 * type with the billing client, which then connects (or, when connected, queries them again).
	 */
	public void setProducts(List<? extends Product> products) {
		ownedPurchases.clear();
		ownedPurchases.addAll(products);
		// When base is not a BillingManager, only the catalog list changes and no connection
		// starts.
		if (base instanceof BillingManager) {
			BillingManager billingManager = (BillingManager) base;
			ProductTypeRegistrar registrar = new ProductTypeRegistrar(billingManager);
			for (Product product : products) {
				registrar.accept(product);
			}
			billingManager.b();
		}
	}

	public void loadRecords() {
		final List<Product> valid = new LinkedList<>();
		final List<Product> invalid = new LinkedList<>();

		// apply the active purchase filter
		q2 active = ((e2) i_2.z0(pendingRecords)).b(new ActivePurchaseFilter(this));
		// collect valid purchases
		h.a.j0.d_2 addValid = (h.a.j0.d_2<Product>) valid::add;
		e2 pipeline = (e2) active;
		q2 filtered = new d2(pipeline, pipeline, s2.REFERENCE, 0, addValid).b(SubscriptionFilter.INSTANCE);
		// collect invalid purchases
		h.a.j0.d_2 addInvalid = (h.a.j0.d_2<Product>) invalid::add;
		((e2) filtered).a(addInvalid);

		// The local lists are filled first and copied in afterwards, so each field is replaced
		// whole.
		validPurchases.clear();
		validPurchases.addAll(valid);

		invalidPurchases.clear();
		invalidPurchases.addAll(invalid);
	}

	/**
	 * Update the permissions of locally stored purchases from the verified
	 * purchase permissions.
	 *
	 * @param list List of verified {@link app.network.response.PurchaseResponse.Purchase2}s
	 */
	public final void updateVerifiedPermissions(List<app.network.response.PurchaseResponse.Purchase2> list) {
		Timber.d("updateVerifiedPurchasePermission %s", list.size());

		final Map<String, Set<String>> verifiedUpdate = new HashMap<>();

		for (app.network.response.PurchaseResponse.Purchase2 response : list) {

			// Entries with no product id or with null permissions are skipped; a later entry with
			// the same key overwrites an earlier one.
			if (TextUtils.isEmpty(response.getProductId()) ||
					response.getPermissions() == null) {
				continue;
			}

			String key = response.getProductId();

			// Non-subscription purchases with a reference id are keyed by
			// product id and reference id
			if (!TextUtils.isEmpty(response.getReferenceId()) &&
					!"subscription".equals(response.getType())) {
				// For example, product id gold with reference id 7 and a type other than
				// subscription gives the key gold_7, while a subscription keeps the key gold.
				key = String.format("%s_%s", key, response.getReferenceId());
			}

			verifiedUpdate.put(key, response.getPermissions());
		}

		// Nothing is saved or refreshed when the server sent no usable entries.
		if (verifiedUpdate.isEmpty()) {
			return;
		}

		List<PurchaseRecord> changeSet = new ArrayList<>();

		for (PurchaseRecord record : purchaseRecords) {
			Product product = (Product) record.getProduct().j(null);

			if (product == null || TextUtils.isEmpty(product.getSku())) {
				continue;
			}

			// The local key uses the record's SKU and type, while the server key uses the
			// response's product id and type, so a record matches only when these agree.
			String key = record.sku;

			// Non-subscription purchases with a reference id are keyed by
			// product id and reference id
			if (!TextUtils.isEmpty(product.getReferenceId()) &&
					!"subscription".equals(record.type)) {
				key = String.format("%s_%s", key, product.getReferenceId());
			}

			Set<String> permissions = verifiedUpdate.get(key);

			//noinspection EqualsReplaceableByObjectsCall
			if (permissions == null ||
					permissions.equals(product.getPermissions())) {
				continue;
			}

			// These two differences are only logged; for example, new {a, b} against stored {b, c}
			// logs a as added and c as revoked.
			HashSet<String> changes = new HashSet<>(permissions);
			changes.removeAll(product.getPermissions());
			if (!changes.isEmpty()) {
				Timber.d("Added Permissions: %s", Objects.toString(changes));
			}

			changes = new HashSet<>(product.getPermissions());
			changes.removeAll(permissions);
			if (!changes.isEmpty()) {
				Timber.d("Revoked permissions: %s", Objects.toString(changes));
			}

			// commit permission change
			product.setPermissions(permissions);
			record.setProduct(product);

			changeSet.add(record);
		}

		if (changeSet.isEmpty()) {
			return;
		}

		// All changed records are saved in one call, and then refresh and updatePermissions apply
		// the new sets.
		recordStore.save(changeSet.toArray(new PurchaseRecord[0]));

		refresh();

		entitlements.updatePermissions(Collections.emptyList());
	}

	public void verifyPurchases() {
		Timber.d("verifyPurchases");
		List<Purchase2> purchases = getVerifiedPurchases();
		// With no stored receipts, no request is built.
		if (!purchases.isEmpty()) {
			Timber.d("verifyPurchases %s", purchases.size());

			EventCallbacks eventCallbacks = App.instance.appComponent.eventCallbacks;
			DataErrorHandler handler = new DataErrorHandler(this);
			ApiRequests api = (ApiRequests) eventCallbacks;
			// The verify_purchases request goes to ResultConsumer, together with the receipts and
			// DataErrorHandler, only when its value is non-null.
			t request = t.g(api.endpoints.getRequest("verify_purchases")).f(api.client::create);
			ResultConsumer consumer = new ResultConsumer(api, purchases, "verify_purchases", handler);
			Object value = request.a;
			if (value != null) {
				consumer.accept(value);
			}
		}
	}

	/**
	 * Outcome of one purchase verification: onError receives either the request exception's
	 * message or the localized purchase-failed string.
	 */
	public interface Callback {
		void onSuccess();

		void onError(String message);
	}
}
