package app.ui.radio;

/**
 * Tracks a stretch of playback; reset ends the stretch.
 */
public interface RadioTracker {
    /**
     * DefaultRadioTracker starts the new stretch at the current wall-clock time.
     */
    void reset();
}
