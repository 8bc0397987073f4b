// Stand-in for Play Billing 3.0's Purchase: a purchase as the store's JSON describes it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /** The purchase JSON. */
    public final String a;
    /** The signature. */
    public final String b;
    /** The parsed purchase JSON. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && a.equals(((Purchase) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }

    /** The result of a purchases query: the purchases and the response. */
    public static class a {
        public final List<Purchase> a;
        public final e.b.a.a.g_2 b;

        public a(e.b.a.a.g_2 billingResult, List<Purchase> purchases) {
            a = purchases;
            b = billingResult;
        }
    }
}
