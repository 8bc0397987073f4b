/*
 * Passes the items of a successful purchase response to the store's updateVerifiedPermissions.
 */
package app.billing2;

import com.prinorix.network.exception.DataRequestException;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network.response.PurchaseResponse;

public final class DataErrorHandler implements BaseResponseCallback {
    public final PurchaseStore store;

    public DataErrorHandler(PurchaseStore purchaseStore) {
        this.store = purchaseStore;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        // getOrThrow throws DataRequestException for a failed response; the stack trace is printed
        // and updateVerifiedPermissions is not called.
        try {
            this.store.updateVerifiedPermissions(((PurchaseResponse) dataResponse.getOrThrow()).getItems());
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
