/*
 * On each period-data change, snaps the portrait pager back to the adapter's primary position
 * without a scroll animation.
 */
package app.playback.pager;

import androidx.lifecycle.Observer;

import app.state.PeriodState;

public final class PagerPositionObserver implements Observer { // observer
    public final PortraitVideoHeaderFragment pagerFragment;

    @Override
    public final void onChanged(Object value) {
        PortraitVideoHeaderFragment f = this.pagerFragment;
        PeriodState.PeriodData itemState = (PeriodState.PeriodData) value;
        // Because the pager lands on the primary page, onPageSelected starts no fade here.
        f.pager.setCurrentItem(VideoPagerAdapter.primaryPosition, false);
    }

    public PagerPositionObserver(PortraitVideoHeaderFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }
}
