/*
 * Runs after the pager fade-out: position 2 routes local next, position 0 routes local previous,
 * and any other position routes nothing. Then showPlayer rebuilds the pager on its primary page.
 */
package app.playback.pager;

import app.deeplink.RouteController;

import java.util.Objects;

public final class ScrollPageRunnable implements Runnable {
    public final PortraitVideoHeaderFragment pagerFragment;
    public final int position;

    public final void run() {
        PortraitVideoHeaderFragment pagerFragment = this.pagerFragment;
        int position = this.position;
        Objects.requireNonNull(pagerFragment);
        if (position == 2) {
            RouteController.routeSchemeAuthority("local", "next");
        } else if (position == 0) {
            RouteController.routeSchemeAuthority("local", "previous");
        }

        // showPlayer runs for every position, including those that route nothing.
        pagerFragment.showPlayer();
    }

    public ScrollPageRunnable(PortraitVideoHeaderFragment pagerFragment, int position) {
        this.pagerFragment = pagerFragment;
        this.position = position;
    }
}
