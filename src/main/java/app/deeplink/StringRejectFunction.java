/*
 * Shared function that ignores its string argument and always returns Boolean.FALSE, so any string
 * given to it is declined.
 */
package app.deeplink;

public final class StringRejectFunction implements h.a.j0.g_2 {
    public static final StringRejectFunction instance = new StringRejectFunction();

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        int i = RouteController.defaultFlags;
        return Boolean.FALSE;
    }
}
