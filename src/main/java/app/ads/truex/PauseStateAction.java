package app.ads.truex;

/**
 * The interactive ad is over: the ad player's listener finishes the ad, which resumes the content.
 */
public final class PauseStateAction implements h.a.j0.d_2 {
    public static final PauseStateAction INSTANCE = new PauseStateAction();

    @Override
    public void accept(Object value) {
        BaseAdTracker.Listener listener = (BaseAdTracker.Listener) value;
        // false: the ad counts as not watched in full.
        listener.onAdFinished(false);
    }
}
