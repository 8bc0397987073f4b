/*
 * Three-argument action that opens its first argument as a URL on the Navigator target; the second
 * argument is never read.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class OpenUrlAction implements TriConsumer {
    public static final OpenUrlAction INSTANCE = new OpenUrlAction();

    @Override
    public final void accept(Object first, Object second, Object target) {
        Navigator playerCommands = (Navigator) target;
        playerCommands.openUrl((String) first);
    }
}
