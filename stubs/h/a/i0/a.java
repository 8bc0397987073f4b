// Stand-in for streamsupport's CompletableFuture under the obfuscated name h.a.i0.a: a java.util.concurrent.CompletableFuture.
package h.a.i0;

import java.util.concurrent.CompletableFuture;

public class a<T> extends CompletableFuture<T> {
    // complete
    public boolean d(T value) {
        return complete(value);
    }

    // completeValue: the first half of complete, inlined at some call sites (i follows it)
    public boolean e(T value) {
        return complete(value);
    }

    // postComplete: the second half of complete; e already ran it
    public void i() {
    }
}
