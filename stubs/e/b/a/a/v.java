// Stand-in for Play Billing 3.0 (BillingBroadcastReceiver, obfuscated e.b.a.a.v): hands purchase updates
// broadcast by the purchase screen to the app's listener.
package e.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class v extends BroadcastReceiver {
    public final j_2 a_4;
    /** Whether the receiver is registered. */
    public boolean b;
    public final w c;

    public v(w manager, j_2 listener) {
        c = manager;
        a_4 = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        g_2 result = new g_2(e.j.b.e.f.h.a.d(extras, "BillingBroadcastManager"), e.j.b.e.f.h.a.e(extras, "BillingBroadcastManager"));
        List<Purchase> purchases = null;
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras == null ? null : extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data != null) {
            purchases = new ArrayList<>();
            for (int index = 0; index < data.size(); index++) {
                try {
                    purchases.add(new Purchase(data.get(index), signatures != null && index < signatures.size() ? signatures.get(index) : ""));
                } catch (JSONException failure) {
                    e.j.b.e.f.h.a.b("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + failure);
                }
            }
        }
        a_4.d(result, purchases);
    }
}
