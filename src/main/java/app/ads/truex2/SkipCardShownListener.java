package app.ads.truex2;

import truex.renderer.core.f_2;
import truex.renderer.core.g_2;

import java.util.Map;

public final class SkipCardShownListener implements f_2.a {
    public static final SkipCardShownListener INSTANCE = new SkipCardShownListener();
    /**
     * Stateless; showing the skip card changes no controller state.
     */
    @Override
    public void a(g_2 event, Map data) {
        o.a.a.d.a("skipCardShown");
    }
}
