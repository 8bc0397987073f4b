package app.billing2;

import app.content.model.product.Product;

import h.a.j0.d_2;

import java.util.Objects;

public final class ProductTypeRegistrar implements d_2 {
    public final BillingManager state;

    public ProductTypeRegistrar(BillingManager billingManager) {
        this.state = billingManager;
    }

    @Override
    public final void accept(Object obj) {
        BillingManager billingManager = this.state;
        Product product = (Product) obj;
        // The manager must be set; a null reference fails here before any SKU is added.
        Objects.requireNonNull(billingManager);
        String purchaseType = product.getPurchaseType();
        // A null purchase type throws NullPointerException from the string switch.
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
                o.a.a.d.j("Unknown product Type %s", new Object[]{product.getPurchaseType()});
                break;
        }
        // All three sets are logged after every product, so output grows with the catalog.
        o.a.a.d.a("Consumable SKUs: %s", new Object[]{billingManager.consumableSkus});
        o.a.a.d.a("NonConsumable SKUs: %s", new Object[]{billingManager.nonConsumableSkus});
        o.a.a.d.a("Subscription SKUs: %s", new Object[]{billingManager.subscriptionSkus});
    }
}
