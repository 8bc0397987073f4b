package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

/**
 * Shows the home section on the main activity.
 */
public final class ShowHomeConsumer implements d_2 {
    public static final ShowHomeConsumer INSTANCE = new ShowHomeConsumer();

    /**
     * Throws ClassCastException unless it is given the main activity.
     */
    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).showHome();
    }
}
