/*
 * Runnable that, when run, makes the presenter's fragment call runWithSession, so that call can be
 * handed to anything that runs a Runnable.
 */
package app.ads.ui;

public final class ContentRefreshRunnable implements Runnable {
    public final BannerAnimationListener presenter;

    @Override
    public final void run() {
        this.presenter.fragment.runWithSession();
    }

    public ContentRefreshRunnable(BannerAnimationListener presenter) {
        this.presenter = presenter;
    }
}
