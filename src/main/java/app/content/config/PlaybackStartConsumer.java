/*
 * Handles newly received PlayerSettings in a fixed order. It passes them to the
 * ConfigurationManager, logs whether the configured maximum resolution is below the device's,
 * resets FreeTrialState with them, and sets TokenState's video settings from getLinearPlayer only
 * when FreeTrialState held no value beforehand.
 */
package app.content.config;

import app.config.PlayerSettings;
import app.config.VideoSettings;
import app.state.FreeTrialState;
import app.state.TokenState;

import com.prinorix.app.App;

import h.a.j0.d_2;
import h.a.t;
import timber.log.Timber;

public final class PlaybackStartConsumer implements d_2 {
    public final ConfigurationManager session;

    public PlaybackStartConsumer(ConfigurationManager configurationManager) {
        this.session = configurationManager;
    }

    @Override
    public final void accept(Object obj) {
        PlayerSettings playerSettings = (PlayerSettings) obj;
        int maxResolution = playerSettings.getMaxRes();
        this.session.onConfigurationReceived(playerSettings);
        // A maximum of 0 counts as 720 for the log only, because the manager has already received
        // the raw settings; with a device maximum of 1080, this logs "Restricted to 720p".
        if (maxResolution == 0) {
            maxResolution = 720;
        }
        int deviceResolution = App.instance.appComponent.getDeviceInfo().maxResolution;
        if (maxResolution < deviceResolution) {
            Timber.tag("Device").d("Restricted to " + maxResolution + "p by Configuration");
        } else {
            Timber.tag("Device").d("Approved to " + maxResolution + "p by Configuration");
        }
        // This is read before reset, so it reflects the state before these settings arrived.
        boolean hadSettings = FreeTrialState.INSTANCE.getValue() != null;
        FreeTrialState.INSTANCE.reset(playerSettings);
        if (!hadSettings) {
            TokenState.videoSettings.setValue((VideoSettings) t.h(playerSettings).f(PlayerSettings::getLinearPlayer).j(null));
        }
    }
}
