/*
 * Three-argument action that casts its first two arguments to String and passes them in order to
 * openCategory on the Navigator target.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class ApplyStringPairAction implements TriConsumer {
    public static final ApplyStringPairAction INSTANCE = new ApplyStringPairAction();

    @Override
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator playerCommands = (Navigator) target;
        // A non-String argument or a non-Navigator target fails at the casts above with
        // ClassCastException.
        playerCommands.openCategory(firstValue, secondValue);
    }
}
