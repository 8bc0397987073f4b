/*
 * Casts its third argument to Navigator and calls openShow with the first two as Strings, in
 * order.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class OpenShowConsumer implements TriConsumer {
    public static final OpenShowConsumer instance = new OpenShowConsumer();

    @Override
    public final void accept(Object obj, Object obj2, Object obj3) {
        ((Navigator) obj3).openShow((String) obj, (String) obj2);
    }
}
