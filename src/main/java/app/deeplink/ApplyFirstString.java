/*
 * Three-argument action that opens a form on the Navigator target, using the first argument as a
 * String and never reading the second.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class ApplyFirstString implements TriConsumer {
    public static final ApplyFirstString INSTANCE = new ApplyFirstString();

    @Override
    public final void accept(Object first, Object second, Object target) {
        Navigator playerCommands = (Navigator) target;
        playerCommands.openForm((String) first);
    }
}
