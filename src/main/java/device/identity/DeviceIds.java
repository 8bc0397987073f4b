package device.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prinorix.app.App;

import java.util.UUID;

/**
 * The identifiers of this device the requests carry.
 */
public final class DeviceIds {

    /**
     * Cached on the first call for the life of the process.
     */
    private static String deviceId;

    private DeviceIds() {
    }

    /**
     * The device's Android id; where it has none, an id made once and kept in the preferences.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            String id = Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty or missing Android id falls back to a random UUID. It is stored so restarts
            // keep it, and it is lost when the app's data is cleared.
            if (TextUtils.isEmpty(id)) {
                android.content.SharedPreferences prefs = App.instance.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
                id = prefs.getString("device_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("device_id", id).apply();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }

    /**
     * The phone number of the SIM, null when it is unknown or may not be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMsisdn() {
        try {
            TelephonyManager telephony = (TelephonyManager) App.instance.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number may itself give null or an empty string. Without the phone permission
            // it throws, which reads as unknown.
            return telephony != null ? telephony.getLine1Number() : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
