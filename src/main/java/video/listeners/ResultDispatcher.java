/*
 * Runnable that stops the worker's fragment listener through StopConsumer, doing nothing when the
 * holder's value is null.
 */
package video.listeners;

public final class ResultDispatcher implements Runnable {
    public final AdsFragment.Worker worker;

    public ResultDispatcher(AdsFragment.Worker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        h.a.t optional = this.worker.fragment.listener;
        StopConsumer consumer = StopConsumer.INSTANCE;
        Object value = optional.a;
        if (value != null) {
            consumer.accept(value);
        }
    }
}
