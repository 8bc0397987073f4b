/*
 * Tracks the screen rotation as 0, 90, 180 or 270 degrees from accelerometer readings and notifies
 * registered listeners when it changes. A lazily created single instance holds the rotation, the
 * weakly held listener list and the sensor listener. resume adds a listener and starts the sensor
 * for the first one; pause removes a listener and stops the sensor once none remain. Each resume
 * needs a matching pause, or the sensor keeps running.
 */
package app.share;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prinorix.app.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrientationManager {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    public static OrientationManager instance = null;
    public int orientation;
    public SensorManager sensorManager;
    /**
     * Weak references, so a registered listener can still be garbage-collected; cleared entries
     * are dropped on the next rotation change.
     */
    public ArrayList<WeakReference<OrientationListener>> listeners;
    public SensorEventListener sensorListener;

    /**
     * Reads the sensor service from App.instance, which must already exist. sensorManager may be
     * null, and the checks in resume and pause allow for that.
     */
    public OrientationManager(){
        listeners = new ArrayList<>(3);
        orientation = 0; // Portrait by default.
        sensorListener = new SensorHandler();
        sensorManager = (SensorManager) App.instance.getSystemService(Context.SENSOR_SERVICE);
    }

    public static OrientationManager getInstance(){
        if (instance == null){
            instance = new OrientationManager();
        }
        return instance;
    }

    /**
     * Upright (0) or upside down (180) counts as portrait; 90 and 270 do not.
     */
    public static boolean isPortrait(){
        return getInstance().orientation == 0
                || getInstance().orientation == 180;
    }

    /**
     * Adds the listener and starts reading the accelerometer when it is the first one.
     */
    public static void resume(OrientationListener listener) {
        OrientationManager manager = getInstance();
        // The identity lookup keeps the same listener from being added twice.
        if (manager.findListenerRef(listener) == null) {
            manager.listeners.add(new WeakReference<>(listener));
        }
        // Registers only when the list holds exactly one entry after adding, so the sensor is
        // registered for the first listener and not once per listener.
        if (manager.listeners.size() == 1 && manager.sensorManager != null) {
            manager.sensorManager.registerListener(manager.sensorListener,
                    manager.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Removes the listener and stops reading the accelerometer when none is left.
     */
    public static void pause(OrientationListener listener) {
        OrientationManager manager = getInstance();
        WeakReference<OrientationListener> ref = manager.findListenerRef(listener);
        if (ref != null) {
            manager.listeners.remove(ref);
        }
        // Unregisters only when the list is empty.
        if (manager.listeners.isEmpty() && manager.sensorManager != null) {
            manager.sensorManager.unregisterListener(manager.sensorListener);
        }
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    public class SensorHandler implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];

            // Map the accelerometer's x/y readings to a rotation in degrees;
            // readings that match none of the ranges keep the current rotation.
            int newOrientation = orientation;
            // For example, x=0.4 and y=9.7 give 0, and x=-9.6 and y=1.2 give 90. x=7 and y=7 match
            // no range, and so does any reading of exactly 5 or -5.
            if (x < 5 && x > -5 && y > 5){
                newOrientation = 0;
            } else if (x < -5 && y < 5 && y > -5) {
                newOrientation = 90;
            } else if (x < 5 && x > -5 && y < -5) {
                newOrientation = 180;
            } else if (x > 5 && y < 5 && y > -5) {
                newOrientation = 270;
            }
            // Listeners are called only for a real change, never for a repeated rotation.
            if (orientation != newOrientation){
                orientation = newOrientation;
                // Cleared references are collected here and removed after the loop, because
                // removing inside the for-each would throw ConcurrentModificationException.
                ArrayList<WeakReference<OrientationListener>> toRemove = new ArrayList<>(listeners.size());
                for (WeakReference<OrientationListener> ref : listeners){
                    if (ref.get() == null) {
                        toRemove.add(ref);
                    } else {
                        ref.get().onOrientationChanged(orientation);
                    }
                }
                for (WeakReference<OrientationListener> ref : toRemove){
                    listeners.remove(ref);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int acc){
        }
    }

    /**
     * Compares by identity (==), not equals, and returns null when the listener is not registered.
     */
    public final WeakReference<OrientationListener> findListenerRef(OrientationListener listener){
        for (WeakReference<OrientationListener> ref: listeners){
            if (ref.get() == listener)
                return ref;
        }
        return null;
    }
}
