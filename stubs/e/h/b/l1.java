// Stand-in for the Flurry analytics SDK's logger (obfuscated e.h.b.l1): hands on to android.util.Log.
package e.h.b;

import android.util.Log;

public final class l1 {
    private l1() {
    }

    /** Logs a message; the level is an android.util.Log priority. */
    public static void b(int level, String tag, String message) {
        Log.println(Math.max(Log.VERBOSE, level), tag, message);
    }
}
