package app.core;

/**
 * Build-time switches of the playback code, at their release values: no ads debugging, and the
 * interactive-ad renderer on its production environment (above 1 selects the test environment).
 */
public final class BuildFlags {
    /**
     * Not final, so reads see any value set while the app runs.
     */
    public static Integer adsDebugLevel = 0;
    public static Integer truexEnvironment = 0;

    private BuildFlags() {
    }
}
