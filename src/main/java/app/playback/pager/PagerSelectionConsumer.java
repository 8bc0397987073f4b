/*
 * Given the single-session player's period state, attaches a PagerPositionObserver so the portrait
 * pager returns to its primary page whenever the period data changes.
 */
package app.playback.pager;

import app.state.PeriodState;

public final class PagerSelectionConsumer implements h.a.j0.d_2 { // consumer
    public final PortraitVideoHeaderFragment pagerFragment;

    @Override
    public final void accept(Object value) {
        PortraitVideoHeaderFragment pagerFragment = this.pagerFragment;
        PeriodState itemState = (PeriodState) value;
        // Bound to the view's lifecycle, so it is removed at onDestroyView.
        itemState.observe(pagerFragment.getViewLifecycleOwner(), new PagerPositionObserver(pagerFragment));
    }
    public PagerSelectionConsumer(PortraitVideoHeaderFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }
}
