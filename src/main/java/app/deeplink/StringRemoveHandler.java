/*
 * Shared stateless handler that takes two strings and a Navigator but passes only the first string
 * to openHashtag. The second string is cast and then ignored.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class StringRemoveHandler implements TriConsumer {
    public static final StringRemoveHandler instance = new StringRemoveHandler();

    @Override // app.share.TriConsumer
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator navigator = (Navigator) target;
        int i = RouteController.defaultFlags;
        navigator.openHashtag(firstValue);
    }
}
