/*
 * Supplies the "register" parameter set, adding the device's phone number as "mdn" only for one
 * configured carrier.
 */
package app.net.request.register;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prinorix.app.App;

import device.identity.DeviceIds;

import app.net.request.ApiRequest;
import app.net.request.ParamProvider;

public class RegisterParamProvider extends ParamProvider {
    public RegisterParamProvider() {
        super("register");
        TelephonyManager tm = (TelephonyManager) App.instance.getSystemService("phone");
    }

    @Override
    public void populate(ApiRequest request) {
        // The carrier name from the cached configuration is compared ignoring case, and a null
        // name does not match.
        if ("uscellular".equalsIgnoreCase(App.instance.appComponent.getCacheManager().getConfig()
                    .getSettings().getCarrierName())) {
            String msisdn = DeviceIds.getMsisdn();

            // Null or empty numbers are skipped, so the request carries no "mdn" key rather than
            // an empty one.
            if (!TextUtils.isEmpty(msisdn)) {
                request.putParam("mdn", msisdn);
            }
        }
    }
}
