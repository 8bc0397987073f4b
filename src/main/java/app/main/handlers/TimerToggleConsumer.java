/*
 * Flips the activity's HueCycleEffect between running and stopped, and does nothing when the
 * activity has none.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.ui.common.easteregg.HueCycleEffect;

import h.a.j0.d_2;

import java.util.concurrent.TimeUnit;

/** Toggles the background transition timer on or off. */
public final class TimerToggleConsumer implements d_2<CODESMainActivity> {
    public static final TimerToggleConsumer instance = new TimerToggleConsumer();

    @Override
    public void accept(CODESMainActivity activity) {
        HueCycleEffect transitions = activity.backgroundTransitions;
        if (transitions != null) {
            if (!transitions.running) {
                // Any pending hueTicker is removed before posting, so starting never leaves two
                // ticks queued on the handler.
                transitions.handler.removeCallbacks(transitions.hueTicker);
                // startTime is kept in whole seconds, so for example 1500 ms becomes 1.
                transitions.startTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                transitions.handler.post(transitions.hueTicker);
                transitions.running = true;
            } else {
                // Stopping only removes the pending tick and clears the flag, leaving startTime as
                // it was.
                transitions.handler.removeCallbacks(transitions.hueTicker);
                transitions.running = false;
            }
        }
    }
}
