/*
 * For each PlayerSettings received, it updates ShortCacheState first and only then calls the
 * ConfigurationManager's onConfigurationReceived, so the cache already holds the new settings when
 * the manager is called.
 */
package app.content.config;

import app.config.PlayerSettings;
import app.state.ShortCacheState;

import h.a.j0.d_2;

public final class SessionItemConsumer implements d_2 {
    public final ConfigurationManager session;

    public SessionItemConsumer(ConfigurationManager configurationManager) {
        this.session = configurationManager;
    }

    @Override
    public final void accept(Object obj) {
        PlayerSettings playerSettings = (PlayerSettings) obj;
        ShortCacheState.update(playerSettings);
        this.session.onConfigurationReceived(playerSettings);
    }
}
