/*
 * Sorts each product's SKU into one of the billing manager's three SKU collections by its purchase
 * type, then logs all three collections.
 */
package app.billing2;

import app.content.model.product.Product;

import h.a.j0.d_2;

import java.util.Objects;
import timber.log.Timber;

public final class ProductTypeRegistrar implements d_2 {
    public final BillingManager state;

    public ProductTypeRegistrar(BillingManager billingManager) {
        this.state = billingManager;
    }

    @Override
    public final void accept(Object obj) {
        BillingManager billingManager = this.state;
        Product product = (Product) obj;
        Objects.requireNonNull(billingManager);
        String purchaseType = product.getPurchaseType();
        // Only the exact strings "consumable", "non_consumable" and "subscription" match; any
        // other type is logged and the SKU dropped, and a null type throws NullPointerException
        // from the string switch.
        switch (purchaseType) {
            case "consumable":
                billingManager.consumableSkus.add(product.getSku());
                break;
            case "non_consumable":
                billingManager.nonConsumableSkus.add(product.getSku());
                break;
            case "subscription":
                billingManager.subscriptionSkus.add(product.getSku());
                break;
            default:
                Timber.w("Unknown product Type %s", new Object[]{product.getPurchaseType()});
                break;
        }
        // All three collections are logged after every product, so a batch of n products writes 3n
        // debug lines.
        Timber.d("Consumable SKUs: %s", new Object[]{billingManager.consumableSkus});
        Timber.d("NonConsumable SKUs: %s", new Object[]{billingManager.nonConsumableSkus});
        Timber.d("Subscription SKUs: %s", new Object[]{billingManager.subscriptionSkus});
    }
}
