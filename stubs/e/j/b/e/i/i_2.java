// Stand-in for Google Play services' TaskExecutors under its obfuscated name.
package e.j.b.e.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i_2 {
    // MAIN_THREAD
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private i_2() {
    }
}
