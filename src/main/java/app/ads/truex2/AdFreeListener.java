package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class AdFreeListener implements f_2.a {
    public final TrueXAdController controller;

    public AdFreeListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void a(g_2 event, Map data) {
        o.a.a.d.a("adFree");
        // Only records the flag; closeAd passes its inverse to the overlay and then clears it.
        controller.adFree = true;
    }
}
