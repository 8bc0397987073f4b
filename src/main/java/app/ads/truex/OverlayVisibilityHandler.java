package app.ads.truex;

/**
 * Shows or hides the player controls after an interactive ad.
 */
public final class OverlayVisibilityHandler implements h.a.j0.d_2 {
    /**
     * One instance per wanted state: true shows the controls, false hides them.
     */
    public final boolean visible;

    public OverlayVisibilityHandler(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void accept(Object value) {
        BaseAdTracker.Listener listener = (BaseAdTracker.Listener) value;
        listener.setControlsVisible(visible);
    }
}
