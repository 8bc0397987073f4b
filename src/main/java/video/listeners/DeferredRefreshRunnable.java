/*
 * Refreshes the fragment only when needsRefresh is set, clearing the flag first so a repeated run
 * does not refresh again.
 */
package video.listeners;

public final class DeferredRefreshRunnable implements Runnable {
    public final AdsFragment fragment;

    public DeferredRefreshRunnable(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.needsRefresh) {
            this.fragment.needsRefresh = false;
            this.fragment.refresh();
        }
    }
}
