package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class OptInListener implements f_2.a {
    public final TrueXAdController controller;

    public OptInListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void a(g_2 event, Map data) {
        o.a.a.d.a("optIn");
        // UserCancelListener reads this to decide whether a cancel counts; closeAd never resets
        // it.
        controller.optedIn = true;
    }
}
