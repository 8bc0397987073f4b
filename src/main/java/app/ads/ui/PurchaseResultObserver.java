/*
 * Observes purchase result codes for the product offering fragment. Code 0 logs the current
 * transaction's error text, shows it when it is not empty, and closes the fragment. Code 1 logs
 * success, closes the fragment, and passes the product to ProductsLoadConsumer when the
 * transaction yields one. Null and any other code do nothing.
 */
package app.ads.ui;

import android.text.TextUtils;

import app.billing2.ProductSkuExtractor;
import app.share.UiHelper;

import com.prinorix.app.App;

import java.util.Objects;
import timber.log.Timber;

public final class PurchaseResultObserver implements androidx.lifecycle.Observer {
    public PurchaseResultObserver(final ProductOfferingFragment host) {
        this.host = host;
    }


    @Override
    public final void onChanged(final Object item) {
        final ProductOfferingFragment fragment = this.host;
        Integer code = (Integer) item;
        Objects.requireNonNull(fragment);
        if (code != null) {
            switch (code) {
                case 0: {
                    Object error = App.instance.appComponent.getRepository().currentTransaction
                            .f(PurchaseErrorMapper.INSTANCE).a;
                    // A missing error becomes the empty string, which is logged but shows no error
                    // dialog.
                    String message = (String) (error == null ? "" : error);
                    Timber.w("Purchase Failed: %s ", message);
                    if (!TextUtils.isEmpty(message)) {
                        UiHelper.showError(fragment.getActivity(), message);
                    }
                    // The fragment closes after a failure whether or not a message was shown.
                    fragment.close();
                    break;
                }
                case 1: {
                    Object[] emptyArray = new Object[0];
                    Timber.d("Purchase Success", emptyArray);
                    fragment.close();
                    // The product is read after close; whether it is present alone decides if
                    // onProductPurchased runs.
                    h.a.t product = App.instance.appComponent.getRepository().currentTransaction
                            .f(ProductSkuExtractor.INSTANCE);
                    ProductsLoadConsumer consumer = new ProductsLoadConsumer(fragment);
                    Object value = product.a;
                    if (value != null) {
                        consumer.accept(value);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final ProductOfferingFragment host;

}
