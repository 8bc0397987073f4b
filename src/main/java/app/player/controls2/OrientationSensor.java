/*
 * Reads device orientation sensors and reports angles in degrees to a registered callback. start
 * does nothing unless orientationEnabled is set. Otherwise it stores the callback, picks sensors
 * once per instance based on the magnetic-orientation setting, registers this object as their
 * listener, and posts a reset two seconds later. onSensorChanged either combines smoothed gravity
 * and magnetic readings into a rotation matrix or reads the game rotation vector directly. It then
 * converts the radian angles into shifted degree ranges before calling onRotation. The matrix and
 * angle arrays are fields reused on every event rather than allocated each time.
 */
package app.player.controls2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;

import com.prinorix.app.App;

import java.util.List;
import timber.log.Timber;


public final class OrientationSensor implements SensorEventListener {

    public interface OrientationCallback {
        void onOrientation(float deg1, float deg2, float deg3);
        void onRotation(float deg1, float deg2, float deg3);
        void onReset();
    }

    /**
     * Set by start, then read on each sensor event and by the delayed reset task; null until start
     * runs with orientation enabled.
     */
    public OrientationCallback callback;
    public SensorManager sensorManager;
    /**
     * Smoothed gravity reading; null until the first gravity event, after which lowPass updates
     * this same array in place.
     */
    public float[] gravity;
    public float[] geomagnetic;
    /**
     * Holds the first TYPE_GRAVITY sensor, selected only in magnetic mode.
     */
    public Sensor rotationVectorSensor = null;
    public Sensor magnetometer = null;
    public Sensor gameRotationSensor = null;
    /**
     * Gate for start: false by default, so start returns at once unless a caller sets it.
     */
    public boolean orientationEnabled;
    /**
     * getOrientation writes azimuth, pitch and roll here in radians.
     */
    public float[] orientationAngles = new float[3];
    /**
     * 3x3 matrices for the SensorManager rotation calls, overwritten on each event.
     */
    public float[] remappedMatrix = new float[9];
    public float[] rotationMatrix = new float[9];
    public float[] inclinationMatrix = new float[9];

    /*
     Low Pass Filter
     percentage of change between current states: 0.0f to 1.0f
     */
    private static final float ALPHA = 0.75f;

    /*
     Returns smoothed data
     @return new data containing the average delta
     @Params: new data raw values, recorded data
     */
    public final float[] lowPass(float[] newData, float[] recordedData) {
        // On the first reading the raw array becomes the stored state itself, which is why callers
        // pass a clone of event.values.
        if (recordedData == null) {
            return newData;
        }
        // Each component moves 75% of the way toward the new value. For example, recorded 10 and
        // new 20 gives 10 + 0.75 * 10 = 17.5. recordedData must be at least as long as newData.
        for (int i = 0; i < newData.length; i++) {
            recordedData[i] = recordedData[i] + ALPHA * (newData[i] - recordedData[i]);
        }
        return recordedData;
    }

    public void start(Context context, OrientationCallback callback) {
        // With orientation disabled, no callback is stored, no sensor is registered and no reset
        // is posted.
        if (!orientationEnabled) {
            return;
        }
        this.callback = callback;
        // Sensor selection runs only on the first start; later calls reuse the chosen sensors even
        // if the setting has since changed.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (App.instance.appComponent.settings().useMagneticOrientation()) {
                // use gravity and magnetic field sensors
                List<Sensor> rotationVectors = sensorManager.getSensorList(Sensor.TYPE_GRAVITY);
                if (rotationVectors.size() > 0) {
                    rotationVectorSensor = rotationVectors.get(0);
                }

                // only use the magnetometer when a GPS provider exists
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = lm.getAllProviders();
                // Without a GPS provider no magnetometer is chosen, and the check below then
                // registers neither magnetic-mode sensor.
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    List<Sensor> magnetometers = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
                    if (magnetometers.size() > 0) {
                        magnetometer = magnetometers.get(0);
                    }
                }
            } else {
                List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_GAME_ROTATION_VECTOR);
                if (accelerometers.size() > 0) {
                    gameRotationSensor = accelerometers.get(0);
                }
            }
        }

        boolean orientation_supported = false;

        // Magnetic mode needs both sensors; if either is missing, neither is registered.
        if (rotationVectorSensor != null && magnetometer != null) {
            sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
            orientation_supported = true;
        }

        // Only one mode's sensors are ever selected, so at most one of these two branches
        // registers anything.
        if (gameRotationSensor != null) {
            sensorManager.registerListener(this, gameRotationSensor, SensorManager.SENSOR_DELAY_GAME);
            orientation_supported = true;
        }

        if (orientation_supported) {
            Timber.d("SUPPORTS 360 ORIENTATION CONTROL");
        } else {
            Timber.d("360 ORIENTATION CONTROL NOT SUPPORTED");
        }

        // reset after 2s
        new Handler().postDelayed(new OrientationCallbackTask(this), 2000);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The setting is re-read on every event. If it differs from the one used in start, events
        // from the selected sensors can match no branch and are then ignored.
        if (App.instance.appComponent.settings().useMagneticOrientation()) {
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                gravity = lowPass(event.values.clone(), gravity);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = lowPass(event.values.clone(), geomagnetic);
            }

            // Nothing is reported until at least one gravity and one magnetic event have arrived.
            if (gravity != null && geomagnetic != null) {
                SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic);
                SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y,
                        SensorManager.AXIS_MINUS_Z, remappedMatrix);
                SensorManager.getOrientation(remappedMatrix, orientationAngles);

                // getOrientation gives azimuth in -pi..pi, so degrees plus 180 lands in 0..360;
                // for example, -pi/2 becomes -90 + 180 = 90.
                float azimuth = (float) ((180.0f * orientationAngles[0] / Math.PI) + 180.0);

                // Pitch spans -90..90 degrees, so adding 90 shifts it to 0..180.
                float pitch = (float) ((180.0f * orientationAngles[1] / Math.PI) + 90.0);
                float roll = (float) (180.0f * orientationAngles[2] / Math.PI);
                // Roll spans -180..180 and negatives wrap into 0..360; for example, -30 becomes
                // 330.
                if (roll < 0) {
                    roll = 360f + roll;
                }

                if (callback != null) {
                    callback.onRotation(azimuth, pitch, roll);
                }
            }

        } else if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            // Device uses fused gyroscope/accelerometer for positioning
            // Different coordinate system than the rotation vector

            SensorManager.getRotationMatrixFromVector(remappedMatrix, event.values);
            // Same degree conversion as the magnetic branch, but roll is not wrapped and pitch and
            // roll are negated when passed on. For example, a pitch of 0 radians becomes 90 and is
            // reported as -90.
            SensorManager.getOrientation(remappedMatrix, orientationAngles);

            float azimuth = (float) ((180.0f * orientationAngles[0] / Math.PI) + 180.0);

            float pitch = (float) ((180.0f * orientationAngles[1] / Math.PI) + 90.0);
            float roll = (float) (180.0f * orientationAngles[2] / Math.PI);

            if (callback != null) {
                callback.onRotation(azimuth, -pitch, -roll);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not interested, but required to implement
    }

}
