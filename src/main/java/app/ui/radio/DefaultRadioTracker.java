package app.ui.radio;

/**
 * Remembers when the current stretch of playback started.
 */
public class DefaultRadioTracker implements RadioTracker {
    /**
     * Wall-clock milliseconds, set at construction, so a stretch starts even without a reset.
     */
    public long startedAt = System.currentTimeMillis();

    @Override
    public void reset() {
        startedAt = System.currentTimeMillis();
    }
}
