/*
 * Registers a new ActiveItemObserver for the stored index on each PeriodState it receives, bound
 * to the hosting activity's lifecycle. requireActivity throws if the fragment is not attached, and
 * each call adds another observer.
 */
package app.feed.showcase;

import h.a.j0.d_2;

import app.state.PeriodState;

public final class ItemInfoObserver implements d_2 {
    public final ShowcaseVideoFragment fragment;
    public final int index;

    @Override
    public final void accept(Object obj) {
        ShowcaseVideoFragment showcaseVideoFragment = this.fragment;
        int i = this.index;
        ((PeriodState) obj).observe(showcaseVideoFragment.requireActivity(), new ActiveItemObserver(showcaseVideoFragment, i));
    }

    public ItemInfoObserver(ShowcaseVideoFragment showcaseVideoFragment, int i) {
        this.fragment = showcaseVideoFragment;
        this.index = i;
    }
}
