package app.ui.rows;

import app.config.RemoteConfig;

import h.a.j0.g_2;

/**
 * Calls isStubbedFlagEnabled on the config, then returns false whatever the flag holds; one
 * stateless instance is shared.
 */
public final class ResetRowFunction implements g_2<RemoteConfig, Boolean> {

    public static final ResetRowFunction INSTANCE = new ResetRowFunction();

    @Override
    public Boolean apply(RemoteConfig config) {
        config.isStubbedFlagEnabled();
        return false;
    }
}
