/*
 * Three-argument action that casts its first two arguments to String and passes them in order to
 * openGame on the Navigator target.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class OpenGameAction implements TriConsumer {
    public static final OpenGameAction INSTANCE = new OpenGameAction();

    @Override
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator playerCommands = (Navigator) target;
        playerCommands.openGame(firstValue, secondValue);
    }
}
