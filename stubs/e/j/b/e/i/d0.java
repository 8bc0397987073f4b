// Stand-in for Google Play services' task implementation under its obfuscated name: completed once, listeners run on their executor.
package e.j.b.e.i;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class d0<T> extends g_2<T> {
    private boolean complete;
    private boolean successful;
    private T result;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized void setResult(T value) {
        result = value;
        successful = true;
        finish();
    }

    /**
     * The exception is dropped, unlike Play services, which keeps it for the task's getException.
     */
    public synchronized void setException(Exception e) {
        successful = false;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable r : pending) {
            r.run();
        }
        pending.clear();
    }

    @Override
    public synchronized boolean m() {
        return complete && successful;
    }

    /**
     * Unlike Play services, this stub never throws here: it returns null after a failure or before
     * completion.
     */
    @Override
    public synchronized T i() {
        return result;
    }

    // addOnCompleteListener(Executor, OnCompleteListener)
    public synchronized g_2<T> b(Executor executor, c_2<T> listener) {
        Runnable r = () -> executor.execute(() -> listener.a(this));
        if (complete) {
            r.run();
        } else {
            pending.add(r);
        }
        return this;
    }
}
