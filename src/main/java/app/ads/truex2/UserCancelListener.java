package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class UserCancelListener implements f_2.a {

    public final TrueXAdController controller;

    public UserCancelListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void a(g_2 event, Map data) {
        o.a.a.d.a("userCancel");
        // Same as !optedIn || adFree: a cancel counts unless the user opted in and no ad-free pod
        // was granted.
        if (!controller.optedIn || controller.optedIn && controller.adFree) {
            controller.optedIn = false;
            controller.cancelled = true;
        }
        // When cancelled was set above, closeAd takes its reset path and clears the flag again.
        controller.closeAd();
    }
}
