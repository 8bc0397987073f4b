package app.core.ui.player;

/**
 * Player whose controls can be toggled and animated out.
 */
public interface VisibilityControls extends PlayerBase {
    void toggle();

    void animateOut();

    void setListener(VisibilityListener listener);

    void setVisibility(int visibility);

    public interface VisibilityListener {
    }
}
