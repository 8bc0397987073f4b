/*
 * Stores one string and, when given a Navigator, calls openLinkTarget with it.
 */
package app.deeplink;

import h.a.j0.d_2;

public final class OpenLinkConsumer implements d_2 {
    public final String value;

    @Override
    public final void accept(Object obj) {
        ((Navigator) obj).openLinkTarget(this.value);
    }

    public OpenLinkConsumer(String value) {
        this.value = value;
    }
}
