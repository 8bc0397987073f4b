/*
 * Base for purchase stores, holding skuCache, which BillingManager.querySkuDetails clears each
 * round.
 */
package app.billing2;

import java.util.HashSet;
import java.util.Set;

public abstract class PurchaseStoreBase {
	public final Set<String> skuCache = new HashSet<>();
}
