// Stand-in for Play Billing 3.0's ProxyBillingActivity: the purchase screen. No store sells here, so every
// purchase it is shown ends cancelled by the user, reported as a purchases update.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    /**
     * Unlike the library's, this ignores the launching intent: every purchase ends cancelled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        result.setPackage(getPackageName());
        result.putExtra("RESPONSE_CODE", 1);
        result.putExtra("DEBUG_MESSAGE", "User canceled.");
        sendBroadcast(result);
        finish();
    }
}
