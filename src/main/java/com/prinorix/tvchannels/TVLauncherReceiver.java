/*
 * Logs each broadcast and builds a BootActionHandler from this receiver and the context. It passes
 * that handler the value derived from the intent's action, but only when that value is not null.
 */
package com.prinorix.tvchannels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;
import tv.watchnext.BootActionHandler;

import h.a.t;


public class TVLauncherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("onReceive %s", intent);
        t<String> action = t.h(intent).f(Intent::getAction);
        BootActionHandler handler = new BootActionHandler(this, context);
        String value = action.a;
        if (value != null) {
            handler.accept(value);
        }
    }
}
