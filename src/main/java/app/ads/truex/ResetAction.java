package app.ads.truex;

/**
 * The user cancelled the interactive ad: the controls show again and the ad is finished unwatched.
 */
public final class ResetAction implements h.a.j0.d_2 {
    public static final ResetAction INSTANCE = new ResetAction();

    @Override
    public void accept(Object value) {
        BaseAdTracker.Listener listener = (BaseAdTracker.Listener) value;
        // The controls show before the ad finishes, and false marks it as not watched in full.
        listener.setControlsVisible(true);
        listener.onAdFinished(false);
    }
}
