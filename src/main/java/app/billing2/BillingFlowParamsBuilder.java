/*
 * Turns one SkuDetails into the parameter object e.b.a.a.f_2, first running list checks on it and
 * then giving every field a fixed value except the list g and the flag a.
 */
package app.billing2;

import com.android.billingclient.api.SkuDetails;

import h.a.j0.g_2;

import java.util.ArrayList;
import timber.log.Timber;

public final class BillingFlowParamsBuilder implements g_2 {
    public final BillingManager state;

    public BillingFlowParamsBuilder(BillingManager billingManager) {
        this.state = billingManager;
    }

    @Override
    public final Object apply(Object obj) {
        SkuDetails skuDetails = (SkuDetails) obj;
        Timber.d("createBillingFlowParams");
        // The list holds exactly the single input, so the emptiness check cannot fail and the
        // checks under size() > 1 are skipped; a null input throws "SKU cannot be null."
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int i = 0; i < skuDetailsList.size(); i++) {
            if (skuDetailsList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuDetailsList.size() > 1) {
            SkuDetails first = skuDetailsList.get(0);
            String type = first.b();
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (!type.equals(skuDetailsList.get(i).b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = first.c();
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (!packageName.equals(skuDetailsList.get(i).c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        e.b.a.a.f_2 params = new e.b.a.a.f_2();
        // True only when the first entry's c() string is non-empty; an empty c() gives false.
        params.a = !skuDetailsList.get(0).c().isEmpty();
        params.b = null;
        params.e = null;
        params.c = null;
        params.d = null;
        params.f = 0;
        // The list built above becomes field g as it is, with no copy.
        params.g = skuDetailsList;
        params.h = false;
        return params;
    }
}
