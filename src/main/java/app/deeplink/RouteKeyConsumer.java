/*
 * Turns a stored string key into a navigation call when accept receives a Navigator, checking
 * three cases in order: digits only, the literal searchsocial, then anything else.
 */
package app.deeplink;

import android.text.TextUtils;

public final class RouteKeyConsumer implements h.a.j0.d_2 {
    public final String key;

    public RouteKeyConsumer(String str) {
        this.key = str;
    }

    @Override
    public final void accept(Object obj) {
        String str = this.key;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        // The digit test runs first, so a key such as "404" becomes onErrorCode(404) and never
        // reaches openLink.
        if (TextUtils.isDigitsOnly(str)) {
            navigator.onErrorCode(Integer.parseInt(str));
        } else if ("searchsocial".equals(str)) {
            navigator.openMain();
        } else {
            navigator.openLink(str);
        }
    }
}
