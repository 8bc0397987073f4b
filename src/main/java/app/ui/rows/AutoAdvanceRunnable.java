/*
 * Moves the featured pager forward by one page with animation each time it runs, and does nothing
 * while the fragment has no pager.
 */
package app.ui.rows;

import androidx.viewpager.widget.ViewPager;

public final class AutoAdvanceRunnable implements Runnable {

    public final FeaturedFragment fragment;

    public AutoAdvanceRunnable(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ViewPager pager = this.fragment.pager;
        if (pager != null) {
            int next = pager.getCurrentItem() + 1;
            this.fragment.pager.setCurrentItem(next, true);
        }

    }

}
