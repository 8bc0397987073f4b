/*
 * Function that casts its argument to a Uri and returns TRUE for every input, so it accepts every
 * Uri.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class AcceptUri implements g_2 {
    public static final AcceptUri INSTANCE = new AcceptUri();

    @Override
    public final Object apply(Object obj) {
        Uri uri = (Uri) obj;
        return Boolean.TRUE;
    }
}
