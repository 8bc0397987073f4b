/*
 * Three-argument action that casts its first two arguments to String and passes them in order to
 * openStation on the Navigator target.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class OpenStationAction implements TriConsumer {
    public static final OpenStationAction INSTANCE = new OpenStationAction();

    @Override
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator playerCommands = (Navigator) target;
        playerCommands.openStation(firstValue, secondValue);
    }
}
