/*
 * Shared stateless handler that takes two strings and a Navigator and passes both strings, in
 * their given order, to the navigator's openVideo, just as StringPairHandler does.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class PairSetHandler implements TriConsumer {
    public static final PairSetHandler instance = new PairSetHandler();

    @Override // app.share.TriConsumer
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator navigator = (Navigator) target;
        int i = RouteController.defaultFlags;
        navigator.openVideo(firstValue, secondValue);
    }
}
