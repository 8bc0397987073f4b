/*
 * One step of ElapsedTimer's loop: it sends message 1 to the timer's handler, whose callback
 * updates the views and posts this runnable again.
 */
package app.video.callback;

public final class TickRunnable implements Runnable {
    public final AbstractRecordActivity.ElapsedTimer timer;

    public TickRunnable(AbstractRecordActivity.ElapsedTimer elapsedTimer) {
        this.timer = elapsedTimer;
    }

    @Override
    public final void run() {
        this.timer.tickHandler.sendEmptyMessage(1);
    }
}
