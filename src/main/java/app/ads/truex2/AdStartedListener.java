package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class AdStartedListener implements f_2.a {
    public static final AdStartedListener INSTANCE = new AdStartedListener();
    /**
     * Shared stateless instance; reports the start and changes no controller state.
     */
    @Override
    public void a(g_2 event, Map data) {
        o.a.a.d.a("adStarted");
    }
}
