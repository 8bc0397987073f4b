/*
 * Runnable that carries out the owner fragment's pending learn-more click once: if waitingForAd is
 * still set, it clears the flag and then calls handleLearnMoreClick.
 */
package app.ads.ui;

public final class DeferredRefresh implements Runnable {
    public final BaseAdFragment owner;


    public DeferredRefresh(BaseAdFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        BaseAdFragment fragment = this.owner;
        if (fragment.waitingForAd) {
            fragment.waitingForAd = false;
            fragment.handleLearnMoreClick();
        }
    }
}
