package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class AdCompletedListener implements f_2.a {
    public final TrueXAdController controller;

    public AdCompletedListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void a(g_2 event, Map data) {
        // closeAd reads adFree and cancelled, so those must be set before completion arrives.
        o.a.a.d.a("adCompleted");
        controller.closeAd();
    }
}
