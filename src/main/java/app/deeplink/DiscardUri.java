/*
 * Function that casts its argument to a Uri and returns FALSE for every input, so it rejects every
 * Uri.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class DiscardUri implements g_2 {
    public static final DiscardUri INSTANCE = new DiscardUri();

    @Override
    public final Object apply(Object obj) {
        Uri uri = (Uri) obj;
        return Boolean.FALSE;
    }
}
