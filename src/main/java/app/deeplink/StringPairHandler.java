/*
 * Shared stateless handler that takes two strings and a Navigator and passes both strings, in
 * their given order, to openVideo; UriTrackFunction hands it to the controller.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class StringPairHandler implements TriConsumer {
    public static final StringPairHandler instance = new StringPairHandler();

    @Override // app.share.TriConsumer
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator navigator = (Navigator) target;
        int i = RouteController.defaultFlags;
        navigator.openVideo(firstValue, secondValue);
    }
}
