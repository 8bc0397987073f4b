package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class AdErrorListener implements f_2.a {
    public final TrueXAdController controller;

    public AdErrorListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void a(g_2 event, Map data) {
        // An error ends the ad the same way as completion, through closeAd.
        o.a.a.d.a("adError");
        controller.closeAd();
    }
}
