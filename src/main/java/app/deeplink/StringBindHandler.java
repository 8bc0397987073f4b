/*
 * Shared stateless handler that takes two strings and a Navigator and passes both strings, in
 * their given order, to openCollection; UriLookupSecondFunction hands it to the controller.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class StringBindHandler implements TriConsumer {
    public static final StringBindHandler instance = new StringBindHandler();

    @Override // app.share.TriConsumer
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator navigator = (Navigator) target;
        int i = RouteController.defaultFlags;
        navigator.openCollection(firstValue, secondValue);
    }
}
