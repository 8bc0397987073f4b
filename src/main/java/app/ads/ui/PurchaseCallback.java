/*
 * Store callback for one product purchase: success hides progress and completes that product on
 * the fragment; an error hides progress, logs the message and shows it in a dialog.
 */
package app.ads.ui;

import androidx.fragment.app.Fragment;

import app.billing2.PurchaseStore;
import app.cue.model.CueProduct;
import app.config.AppUtils;

import java.util.Objects;
import timber.log.Timber;

public class PurchaseCallback implements PurchaseStore.Callback {
    public final CueProduct selectedProduct;
    public final ProductOfferingFragment fragment;

    public PurchaseCallback(ProductOfferingFragment fragment2, CueProduct product) {
        this.fragment = fragment2;
        this.selectedProduct = product;
    }

    @Override
    public void onSuccess() {
        fragment.hideProgress();
        fragment.onPurchaseCompleted(selectedProduct);
    }

    @Override
    public void onError(String str) {
        fragment.hideProgress();
        Fragment cueProductOfferingFragment = fragment;
        Objects.requireNonNull(cueProductOfferingFragment);
        // The message is logged before the dialog, so it is recorded even when no dialog appears.
        Timber.e("Error %s", str);
        // The fragment may already be detached when the error arrives; showTextDialog then shows
        // nothing.
        AppUtils.showTextDialog(cueProductOfferingFragment.getActivity(), str);
    }
}
