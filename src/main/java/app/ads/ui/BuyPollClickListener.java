/*
 * Starts the purchase of one poll product when the dialog is clicked, whichever button was
 * pressed, since the button index is never read. It pairs the product with the fragment's current
 * purchase item, or null when there is none, and ties the transaction's result to the fragment's
 * button-state observer under the view's lifecycle owner. It then records the wrapped transaction
 * on the purchase store and hands the store a Purchase2 built from the product and its SKU,
 * together with a PurchaseCallback for the same fragment and product.
 */
package app.ads.ui;

import android.content.DialogInterface;

import app.billing2.PurchaseStore;
import app.billing2.PurchaseTransaction;
import app.cue.model.CueProduct;
import app.content.model.ContentItem;

import app.billing.Purchase2;
import timber.log.Timber;


public final class BuyPollClickListener implements DialogInterface.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final CueProduct product;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProductOfferingFragment offeringFragment = this.fragment;
        CueProduct poll = this.product;
        Timber.d("buyWithPaymentProfile");
        ContentItem item = (ContentItem) offeringFragment.getPurchaseItem().j(null);
        PurchaseTransaction purchase = new PurchaseTransaction(poll, item);
        purchase.result.observe(offeringFragment.getViewLifecycleOwner(), offeringFragment.buttonStateObserver);
        PurchaseStore store = offeringFragment.purchaseStore;
        PurchaseCallback callback = new PurchaseCallback(offeringFragment, poll);
        // remember the transaction, then start it
        store.currentTransaction = h.a.t.h(purchase);
        CueProduct transaction_product = (CueProduct) purchase.purchase;
        store.startPurchase(Purchase2.of(transaction_product, transaction_product.getSku(), null), purchase, callback);
    }

    public BuyPollClickListener(ProductOfferingFragment productOfferingFragment, CueProduct cueProduct) {
        this.fragment = productOfferingFragment;
        this.product = cueProduct;
    }
}
