/*
 * Maps a ThemeConfig to the background it resolves against the held activity's application
 * context. Any other input type throws ClassCastException.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class AppContextMapper implements g_2 {
    public final CODESMainActivity activity;

    public AppContextMapper(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        return ((ThemeConfig) obj).resolveAppBackground(this.activity.getApplicationContext());
    }
}
