/*
 * Keeps products whose purchase type is "subscription"; calling equals on the literal makes a null
 * type simply fail the test.
 */
package app.billing2;

import app.content.model.product.Product;

import h.a.j0.n_2;

public final class SubscriptionFilter implements n_2 {
    public static final SubscriptionFilter INSTANCE = new SubscriptionFilter();

    @Override
    public final boolean a(Object obj) {
        return "subscription".equals(((Product) obj).getPurchaseType());
    }
}
