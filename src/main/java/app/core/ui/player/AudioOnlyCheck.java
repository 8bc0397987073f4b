/*
 * Decides whether a video may play as audio alone, from its type, its premium flag and a remote
 * setting.
 */
package app.core.ui.player;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.content.model.ContentType;
import app.content.model.Video;
import app.state.UserState;

public final class AudioOnlyCheck {
    public static boolean isAudioOnly(Video content) {

        boolean isToggleEnabled = ConfigurationManager.getSettingsObservable()
                .f(RemoteConfig::isVideoBackgroundAudioEnabled)
                .j(false);

        // Premium content first needs a premium user; then audio content qualifies, and any other
        // content only when the toggle is on.
        return (!content.isPremiumContent() || UserState.isPremium()) &&
                ((ContentType.AUDIO.matches(content) || isToggleEnabled));
    }

}
