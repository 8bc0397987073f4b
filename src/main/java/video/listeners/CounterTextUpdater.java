/*
 * Writes the worker's fragment counter, cast to int, as text into counterView, and does nothing
 * when that view is null.
 */
package video.listeners;

public final class CounterTextUpdater implements Runnable {
    public final AdsFragment.Worker worker;

    public CounterTextUpdater(AdsFragment.Worker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        if (this.worker.fragment.counterView != null) {
            this.worker.fragment.counterView.setText(String.valueOf((int) this.worker.fragment.counter));
        }
    }
}
