/*
 * Carries one string and passes it to openPath on whichever Navigator it receives.
 */
package app.deeplink;

import h.a.j0.d_2;

public final class OpenPathConsumer implements d_2 {
    public final String value;

    @Override
    public final void accept(Object obj) {
        ((Navigator) obj).openPath(this.value);
    }

    public OpenPathConsumer(String value) {
        this.value = value;
    }
}
