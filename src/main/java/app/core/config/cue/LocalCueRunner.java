package app.core.config.cue;

import app.cue.model.Cue;
import timber.log.Timber;

/**
 * Runs a cue that the app plays itself, without the server; a loop cue names none.
 */
public final class LocalCueRunner {
    private LocalCueRunner() {
    }

    /**
     * Only logs the cue; a null cue is ignored.
     */
    public static void run(Cue cue) {
        if (cue != null) {
            Timber.d("runLocalCue %s", cue);
        }
    }
}
