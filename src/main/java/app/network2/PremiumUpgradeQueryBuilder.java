/*
 * Builds, without sending, the URL for the premium_upgrade request from the registry, filled with
 * device, model, product and device-type parameters, plus extra options for one payment provider.
 */
package app.network2;

import android.os.Build;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.Request;
import app.cue.model.CueProduct;
import app.net.request.ApiRequest;
import app.net.request.RequestRegistry;

public class PremiumUpgradeQueryBuilder {
    public final RequestRegistry configStore;
    public final ApiClient api;

    public PremiumUpgradeQueryBuilder(RequestRegistry configStore, ApiClient api) {
        this.configStore = configStore;
        this.api = api;
    }

    public String buildPremiumUpgradeQuery(CueProduct product) {
        Request request = configStore.getRequest("premium_upgrade");
        ApiRequest req = api.createRequest(request);

        String deviceId = device.identity.DeviceIds.getDeviceId();
        // String.valueOf turns a null id into the text "null"; the same holds for the product type
        // below.
        req.queryParams.put("device_id", String.valueOf(deviceId));
        String model = Build.MODEL;
        // A null model becomes an empty parameter.
        model = model == null ? "" : model;
        req.queryParams.put("model", model);
        String productType = product.getProductType();
        req.queryParams.put("products", String.valueOf(productType));
        String sku = product.getSku();
        // The product parameter is sent only when a SKU exists.
        if(sku != null) req.queryParams.put("product", sku);
        // device_type is always tv, whatever device runs this.
        req.queryParams.put("device_type", "tv");

        String accountMgr = App.instance.appComponent.getConfigProvider().getConfig().getPaymentSettings().getPaymentProvider();
        // Comparing from the literal side means a null provider simply skips this block; mdn is
        // added only when it is non-empty.
        if ("uscellular".equals(accountMgr)) {
            req.queryParams.put("addl_pmt_opts", "uscellular");
            String mdn = device.identity.DeviceIds.getMsisdn();
            if (!TextUtils.isEmpty(mdn)) {
                req.queryParams.put("mdn", mdn);
            }
        }

        return req.buildUrl().toString();
    }
}
