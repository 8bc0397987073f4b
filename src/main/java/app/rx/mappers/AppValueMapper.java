/*
 * Maps an App to its foregroundTracker field; the input must be an App or the cast throws
 * ClassCastException.
 */
package app.rx.mappers;

import com.prinorix.app.App;

import h.a.j0.g_2;

public final class AppValueMapper implements g_2 {
    public static final AppValueMapper INSTANCE = new AppValueMapper();

    private AppValueMapper() {
    }

    @Override
    public Object apply(Object ob) {
        App app = (App) ob;
        return app.foregroundTracker;
    }
}
