// Stand-in for Play Billing 3.0's SkuDetails: a SKU as the store's JSON describes it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The details JSON. */
    public final String a;
    /** The parsed details JSON. */
    public final JSONObject b;

    public SkuDetails(String originalJson) throws JSONException {
        a = originalJson;
        b = new JSONObject(originalJson);
        if (b.optString("productId").isEmpty()) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        if (b.optString("type").isEmpty()) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    /** The SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type, "inapp" or "subs". */
    public String b() {
        return b.optString("type");
    }

    /** The package the SKU belongs to. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
