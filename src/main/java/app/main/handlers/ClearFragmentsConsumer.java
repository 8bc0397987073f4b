package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

/**
 * Pops every screen the main activity stacked over its section.
 */
public final class ClearFragmentsConsumer implements d_2 {
    public static final ClearFragmentsConsumer INSTANCE = new ClearFragmentsConsumer();

    /**
     * Throws ClassCastException unless it is given the main activity.
     */
    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).resetSectionBackStack();
    }
}
