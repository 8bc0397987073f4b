/*
 * Three-argument action that casts its first two arguments to String and passes them to
 * openGlobalSearch; ResolveGlobalSearchUri hands it to routeWithBiFunction.
 */
package app.deeplink;

import app.share.TriConsumer;

public final class OpenGlobalSearchAction implements TriConsumer {
    public static final OpenGlobalSearchAction INSTANCE = new OpenGlobalSearchAction();

    @Override
    public final void accept(Object first, Object second, Object target) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        Navigator playerCommands = (Navigator) target;
        playerCommands.openGlobalSearch(firstValue, secondValue);
    }
}
