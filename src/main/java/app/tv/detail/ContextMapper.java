/*
 * Maps a ThemeConfig to the app background it resolves for the held section fragment's context.
 * That context is null when the fragment is detached.
 */
package app.tv.detail;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class ContextMapper implements g_2 {
    public final TVSectionFragment fragment;

    public ContextMapper(TVSectionFragment tVSectionFragment) {
        this.fragment = tVSectionFragment;
    }

    @Override
    public final Object apply(Object obj) {
        TVSectionFragment tVSectionFragment = this.fragment;
        return ((ThemeConfig) obj).resolveAppBackground(tVSectionFragment.getContext());
    }
}
