/*
 * Sends an acknowledgement with the stored parameters through a billing client, and reports each
 * early failure to BillingResponseListener.
 */
package app.billing2;

import android.text.TextUtils;

import e.b.a.a.c_2;

import h.a.j0.d_2;

import java.util.concurrent.Future;

public final class PurchaseAcknowledger implements d_2 {
    public final e.b.a.a.a params;

    public PurchaseAcknowledger(e.b.a.a.a acknowledgeParams) {
        this.params = acknowledgeParams;
    }

    @Override
    public final void accept(Object obj) {
        e.b.a.a.a acknowledgeParams = this.params;
        c_2 client = (c_2) obj;
        BillingResponseListener billingResponseListener = BillingResponseListener.INSTANCE;
        e.b.a.a.d_2 clientImpl = (e.b.a.a.d_2) client;
        // Checks run in order: client a() false, empty token field a, then flag n false; each one
        // passes its own e.b.a.a.s result to the listener and stops.
        if (!clientImpl.a()) {
            billingResponseListener.a(e.b.a.a.s.l);
        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
            e.j.b.e.f.h.a.b("BillingClient", "Please provide a valid purchase token.");
            billingResponseListener.a(e.b.a.a.s.i);
        } else if (!clientImpl.n) {
            billingResponseListener.a(e.b.a.a.s.b);
        } else if ((Future) clientImpl.e(new e.b.a.a.c0(clientImpl, acknowledgeParams, billingResponseListener), 30000L, new e.b.a.a.d0(billingResponseListener)) == null) {
            billingResponseListener.a(clientImpl.c());
        }
    }
}
