/*
 * Tracks whether the device is offline, on Wi-Fi or on some other network, and announces changes.
 * The constructor records the current type. ConnectivityReceiver later reads it again and, only
 * when it has changed, posts a ContentEvent with the old and new type on the default EventBus.
 */
package app.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.event.ContentEvent;

public class NetworkMonitor implements NetworkObserver {

    public static final IntentFilter CONNECTIVITY_FILTER =
            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    public final Context appContext;

    public final ConnectivityManager connectivityManager;

    public final BroadcastReceiver receiver;

    public NetworkType currentType;

    public NetworkMonitor(Context context) {
        // The monitor keeps the application context so it does not hold on to a shorter-lived
        // context.
        appContext = context.getApplicationContext();

        receiver = new ConnectivityReceiver();

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        currentType = currentNetworkType();
    }

    /**
     * No active network gives OFFLINE and TYPE_WIFI gives WIFI. Every other network type, such as
     * mobile or ethernet, gives CELLULAR.
     */
    public final NetworkType currentNetworkType() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork == null) {
            return NetworkType.OFFLINE;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        } else {
            return NetworkType.CELLULAR;
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkType nowType = currentNetworkType();

            if (nowType != currentType) {
                // The event is posted before currentType is replaced, so it carries the previous
                // type.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ContentEvent(currentType, nowType));
                currentType = nowType;
            }
        }
    }
}
