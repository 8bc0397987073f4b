package app.ads.truex;

/**
 * Hides the player controls while the ad plays.
 */
public final class ControlsHideAction implements h.a.j0.d_2 {
    public static final ControlsHideAction INSTANCE = new ControlsHideAction();

    @Override
    public void accept(Object value) {
        // The value must be a BaseAdTracker.Listener; anything else throws ClassCastException.
        BaseAdTracker.Listener listener = (BaseAdTracker.Listener) value;
        listener.setControlsVisible(false);
    }
}
