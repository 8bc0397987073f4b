/*
 * Runnable that sets the section fragment's rows layout scroll duration to 300; onViewCreated
 * posts it with a 1000 ms delay.
 */
package app.tv.detail;

public final class ScrollOffsetRunnable implements Runnable {
    public final TVSectionFragment fragment;

    public ScrollOffsetRunnable(TVSectionFragment tVSectionFragment) {
        this.fragment = tVSectionFragment;
    }

    @Override
    public final void run() {
        this.fragment.rowsLayout.scrollDuration = 300;
    }
}
