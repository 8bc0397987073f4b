/*
 * Shared stateless handler that takes two strings and a Navigator and passes both strings, in
 * their given order, to openPost. No swap of the arguments takes place here.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class StringSwapHandler implements TriConsumer {
    public static final StringSwapHandler instance = new StringSwapHandler();

    @Override // app.share.TriConsumer
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator navigator = (Navigator) target;
        int i = RouteController.defaultFlags;
        navigator.openPost(firstValue, secondValue);
    }
}
