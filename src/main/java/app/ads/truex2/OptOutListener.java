package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class OptOutListener implements f_2.a {
    public static final OptOutListener INSTANCE = new OptOutListener();
    /**
     * Only reports the opt-out; optedIn on the controller is not cleared here.
     */
    @Override
    public void a(g_2 event, Map data) {
        o.a.a.d.a("optOut");
    }
}
