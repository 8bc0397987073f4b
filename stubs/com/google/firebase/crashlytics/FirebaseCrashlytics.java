// Stand-in for Firebase Crashlytics: keeps the collection switch, custom keys and recorded exceptions on the device.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public Boolean collectionEnabled;
    public final Map<String, String> customKeys = new LinkedHashMap<>();
    public final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(Boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        if (!Boolean.FALSE.equals(collectionEnabled)) {
            // Kept in memory only; the real Crashlytics reports non-fatal exceptions to Firebase.
            recorded.add(throwable);
        }
    }
}
