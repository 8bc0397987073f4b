/*
 * Casts its third argument to Navigator and calls openBook with the first two cast to String, in
 * order.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class OpenBookConsumer implements TriConsumer {
    public static final OpenBookConsumer instance = new OpenBookConsumer();

    @Override
    public final void accept(Object obj, Object obj2, Object obj3) {
        ((Navigator) obj3).openBook((String) obj, (String) obj2);
    }
}
