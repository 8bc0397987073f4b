/*
 * Reports a throwable to Firebase Crashlytics after copying each entry of the shared key store
 * into its custom keys.
 */
package app.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports exceptions to Crashlytics with the keys set before them.
 */
public final class CrashReporter {

    public static final CrashReporter INSTANCE = new CrashReporter();

    public final Map<String, String> keyStore = new LinkedHashMap<>();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Keys are set before recordException so this report carries them; the entries stay in the
     * store for later reports.
     */
    public void recordException(Throwable throwable) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        for (Map.Entry<String, String> entry : keyStore.entrySet()) {
            crashlytics.setCustomKey(entry.getKey(), entry.getValue());
        }
        crashlytics.recordException(throwable);
    }
}
