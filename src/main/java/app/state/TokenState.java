package app.state;

import androidx.lifecycle.MutableLiveData;

import app.config.VideoSettings;

/**
 * The linear player's settings from the configuration, with the video size format that a guide
 * item asks for while it is being opened.
 */
public final class TokenState {

    public static final TokenState INSTANCE = new TokenState();

    /**
     * Static, so every TokenState instance reads the same settings through getSettings.
     */
    public static final MutableLiveData<VideoSettings> videoSettings = new MutableLiveData<>();

    /**
     * A video size format that overrides the configured one while set.
     */
    public String sizeFormat;

    public TokenState() {
    }

    public VideoSettings getSettings() {
        return videoSettings.getValue();
    }

    /**
     * Null clears the override, and ViewModeMapper goes back to the format it is given.
     */
    public void applyText(String format) {
        this.sizeFormat = format;
    }
}
