package truex.renderer.core.web;

import truex.renderer.version.Version;

/**
 * The Chrome WebView versions that can show web engagements: this one or newer, or a legacy one
 * no newer than the legacy maximum.
 */
public final class WebConstants {
    /**
     * Versions between the two, for example 60.0.0, are neither new enough nor legacy.
     */
    public static final Version minSupportedChromeVersion = new Version("71.0.0");
    public static final Version maxLegacyChromeVersion = new Version("53.0.0");

    private WebConstants() {
    }
}
