/*
 * Shared stateless handler that takes two strings and a Navigator and passes both strings, in
 * their given order, to the navigator's openPlaylist. It keeps no state of its own.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class StringPairSetHandler implements TriConsumer {
    public static final StringPairSetHandler instance = new StringPairSetHandler();

    @Override // app.share.TriConsumer
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator navigator = (Navigator) target;
        int i = RouteController.defaultFlags;
        navigator.openPlaylist(firstValue, secondValue);
    }
}
