/*
 * Runnable that OrientationSensor.start posts two seconds later; when run, it calls onReset on the
 * sensor's current callback, or does nothing if that callback is null.
 */
package app.player.controls2;

public final class OrientationCallbackTask implements Runnable {
    public final OrientationSensor sensor;

    public OrientationCallbackTask(OrientationSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public void run() {
        OrientationSensor.OrientationCallback callback = sensor.callback;
        if (callback != null) {
            callback.onReset();
        }
    }
}
