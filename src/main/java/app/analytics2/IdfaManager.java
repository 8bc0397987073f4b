/*
 * Holds a single identifier in an atomic reference, so threads read it without locking. getIdfa
 * hands it back and gives an empty string while none has been stored.
 */
package app.analytics2;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import timber.log.Timber;

public class IdfaManager implements IdfaProvider {

    public final Context context;
    public final ExecutorService executor =  Executors.newSingleThreadExecutor();
    public final AtomicReference<String> idfa =  new AtomicReference<>();

    public IdfaManager(Context context) {
        Timber.i("initialized");
        this.context = context;
    }

    public String getIdfa() {
        String value = idfa.get();
        Timber.d("getIDFA: %s", value);
        // Callers never get null: an unset value comes back as the empty string.
        return value == null ? "" : value;
    }

}
