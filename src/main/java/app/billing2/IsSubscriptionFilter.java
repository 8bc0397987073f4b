/*
 * Keeps products whose purchase type equals "subscription"; a null type throws
 * NullPointerException, unlike in SubscriptionFilter.
 */
package app.billing2;

import app.content.model.product.Product;

import h.a.j0.n_2;

public final class IsSubscriptionFilter implements n_2 {
    public static final IsSubscriptionFilter INSTANCE = new IsSubscriptionFilter();

    @Override
    public final boolean a(Object obj) {
        return ((Product) obj).getPurchaseType().equals("subscription");
    }
}
