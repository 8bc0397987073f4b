/*
 * Broadcast receiver that reads the telephony call-state extra from each intent, logs it, and
 * posts it as a TokenEvent on the default EventBus, where subscribers receive it.
 */
package com.prinorix.network.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.event.TokenEvent;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;


public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String str = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Timber.d("Phone state changed: %s", str);

        // An intent without the state extra is only logged, and no event is posted for it.
        if (str != null) {
            EventBus.getDefault().post(new TokenEvent(str));
        }
    }
}
