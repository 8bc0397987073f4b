/*
 * Queries the purchases of one SKU type on a billing client and returns a Purchase.a in every
 * handled case. A disconnected client gives s.l, an empty or null type gives s.f, and otherwise
 * l_2 runs through client.e with a wait of up to 5000 ms; a timeout or cancellation gives s.m and
 * any other exception s.j, each with a null second argument.
 */
package app.billing2;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import e.b.a.a.c_2;
import e.b.a.a.d_2;
import e.b.a.a.l_2;
import e.b.a.a.s;
import e.j.b.e.f.h.a;

import h.a.j0.g_2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PurchaseQuery implements g_2 {

	public final String skuType;

	public PurchaseQuery(String sku) {

		this.skuType = sku;
	}

	@Override
	public final Object apply(Object value) {

		String skuType = this.skuType;
		d_2 client = (d_2)(c_2)value;

		Purchase.a cue;
		if (!client.a()) {
			cue = new Purchase.a(s.l, null);
		} else if (TextUtils.isEmpty(skuType)) {
			a.b("BillingClient", "Please provide a valid SKU type.");
			cue = new Purchase.a(s.f, null);
		} else {
			Future purchaseFuture = client.e(new l_2(client, skuType), 5000L, null);
			try {
				cue = (Purchase.a) purchaseFuture.get(5000L, TimeUnit.MILLISECONDS);
			} catch (TimeoutException | CancellationException e2) {
				cue = new Purchase.a(s.m, null);
			} catch (Exception e) {
				cue = new Purchase.a(s.j, null);
			}
		}
		return cue;
	}
}
