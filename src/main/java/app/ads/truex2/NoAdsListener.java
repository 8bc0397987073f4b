package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class NoAdsListener implements f_2.a {
    public final TrueXAdController controller;

    public NoAdsListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void a(g_2 event, Map data) {
        // With nothing to show, the ad is closed at once so the callback is released.
        o.a.a.d.a("noAds");
        controller.closeAd();
    }
}
