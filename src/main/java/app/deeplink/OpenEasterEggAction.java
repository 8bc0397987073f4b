/*
 * Single-argument action that calls openEasterEgg on the Navigator it is given.
 */
package app.deeplink;

import h.a.j0.d_2;

public final class OpenEasterEggAction implements d_2 {
    public static final OpenEasterEggAction INSTANCE = new OpenEasterEggAction();

    @Override
    public final void accept(Object obj) {
        ((Navigator) obj).openEasterEgg();
    }
}
