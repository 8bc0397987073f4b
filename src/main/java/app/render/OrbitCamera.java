package app.render;

import android.content.res.Resources;

/**
 * The camera of the 360 renderer: device orientation, drag and zoom that aim it, and its field of
 * view.
 */
public class OrbitCamera {
    /** Screen density, which turns touch pixels into degrees. */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public float orientationX;
    public float orientationY;
    public float orientationZ;
    /** -1000 marks an origin that is not set yet. */
    public float originX = -1000.0f;
    public float originY = -1000.0f;
    public float originZ = -1000.0f;
    public float deltaX;
    public float deltaY;
    public float deltaZ;
    public float lastTouchX;
    public float lastTouchY;
    public float touchRotationX;
    public float touchRotationY;
    public float zoom = 1.0f;
    /**
     * Set as is, with no range check.
     */
    public float fieldOfView = 12.5f;

    /**
     * Takes the current orientation as the origin and drops the drag rotation.
     */
    public void reset() {
        // The deltas are measured from the origin, so they reset together with it.
        originX = orientationX;
        originY = orientationY;
        originZ = orientationZ;
        deltaX = 0f;
        deltaY = 0f;
        deltaZ = 0f;
        // Drag rotation is cleared as well, so the view faces the new origin.
        touchRotationX = 0f;
        touchRotationY = 0f;
    }

    public void setFieldOfView(float fieldOfView) {
        this.fieldOfView = fieldOfView;
    }
}
