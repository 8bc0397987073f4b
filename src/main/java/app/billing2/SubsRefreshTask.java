/*
 * Queries SKU details of type "subs" for the stored SKU list, handing the manager a new
 * ProductsRefresher bound to the same manager as the third argument.
 */
package app.billing2;

import java.util.List;

public final class SubsRefreshTask implements Runnable {
    public final List skus;
    public final BillingManager state;

    public SubsRefreshTask(BillingManager billingManager, List list) {
        this.state = billingManager;
        this.skus = list;
    }

    @Override
    public final void run() {
        BillingManager billingManager = this.state;
        billingManager.querySkuDetailsByType("subs", this.skus, new ProductsRefresher(billingManager));
    }
}
