package app.playback.pager;

import d.q.r;

import app.state.PeriodState;

/**
 * Snaps the pager back to the primary page without animation on every period change.
 */
public final class PagerPositionObserver implements r { // observer
    public final PortraitVideoHeaderFragment pagerFragment;

    @Override
    public final void a(Object value) {
        PortraitVideoHeaderFragment f = this.pagerFragment;
        PeriodState.PeriodData itemState = (PeriodState.PeriodData) value;
        f.pager.w(VideoPagerAdapter.primaryPosition, false);
    }

    public PagerPositionObserver(PortraitVideoHeaderFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }
}
