/*
 * Rebuilds the repository's pending record list from the SKUs the billing manager has cached, then
 * reloads records and queries purchases again.
 */
package app.billing2;

import com.prinorix.app.App;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.content.model.product.Product;
import app.state.UserState;

import h.a.k0.d0;
import h.a.k0.q2;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import timber.log.Timber;

public final class ProductsRefresher implements Runnable {
    public final BillingManager state;

    public ProductsRefresher(BillingManager billingManager) {
        this.state = billingManager;
    }

    @Override
    public final void run() {
        BillingManager billingManager = this.state;
        Objects.requireNonNull(billingManager);
        PurchaseStore r = App.instance.appComponent.getRepository();
        Set<String> set = billingManager.skuCache;
        Objects.requireNonNull(r);
        Timber.d("proceedRequestedProducts %s", set);
        List list;
        // Owned purchases are used unchanged when a logged-in user has an active trial, remote
        // config grants free access (a missing config counts as false) or the repository is still
        // loading; otherwise observed records are filtered to the cached SKUs.
        if ((UserState.isLoggedIn() && UserState.isTrialActive()) || ((Boolean) ConfigurationManager.getRemoteConfig().f(RemoteConfig::isFreeAccess).j(Boolean.FALSE)).booleanValue() || r.loading) {
            list = r.ownedPurchases;
        } else {
            q2<Product> products = r.observeRecords();
            list = (List) products.b(new ProductIdFilter(set)).f(d0.c());
        }
        Timber.d("SetEnabledProducts %s", new Object[]{Integer.valueOf(list.size())});
        // Clearing before addAll replaces the contents rather than appending to them.
        r.pendingRecords.clear();
        r.pendingRecords.addAll(list);
        r.loadRecords();
        billingManager.queryPurchases(true);
    }
}
