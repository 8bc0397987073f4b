/*
 * Runnable that re-initializes a ShowcaseVideoFragment's video fragments at its current position.
 */
package app.feed.showcase;

public final class ColumnRefreshTask implements Runnable {

    public final ShowcaseVideoFragment controller;

    public ColumnRefreshTask(final ShowcaseVideoFragment showcaseVideoFragment) {
        this.controller = showcaseVideoFragment;
    }

    @Override
    public void run() {
        // The position is read when the task runs, not when it is created.
        controller.initVideoFragments(
                controller.getCurrentPosition()
        );
    }
}
