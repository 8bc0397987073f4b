/*
 * Shows video through an OpenGL ES 2.0 SphereRenderer and turns sensor input, drags and pinches
 * into state on the renderer's OrbitCamera. Orientation and rotation callbacks set camera
 * orientation and deltas from an origin. Drags adjust touch rotation, and pinches set zoom and
 * field of view, which onReset restores. Surface size changes and destruction go to the surface
 * listener, and single taps toggle the player controller. Without ES 2.0 support the view is
 * hidden and no renderer is created.
 */
package app.video.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import app.render.OrbitCamera;
import app.render.SphereRenderer;

import com.prinorix.video.PlayerView;

import timber.log.Timber;

public class GLVideoView extends GLSurfaceView implements VideoSurface {

    /**
     * Pinch zoom factor, kept between 1 and 3 by ScaleListener and reset to 1 by onReset.
     */
    public float zoom = 1.0f;

    public final ScaleListener scaleListener = new ScaleListener();
    public final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this.getContext(), scaleListener);

    /**
     * Assigned only when ES 2.0 is supported; the camera methods below dereference it.
     */
    public SphereRenderer renderer;
    public TouchListener touchListener;

    public final GestureListener gestureListener = new GestureListener();
    public final GestureDetector gestureDetector = new GestureDetector(this.getContext(), gestureListener);

    public Surface surface;
    /**
     * Must be a PlayerView, since the surface callbacks cast it.
     */
    public SurfaceListener surfaceListener;

    public GLVideoView(Context context) {
        super(context);

        // Check if the system supports OpenGL ES 2.0.
        final ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES 2.0.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

        if (supportsEs2) {
            // Request an OpenGL ES 2.0 compatible context.
            setEGLContextClientVersion(2);

            final SphereRenderer.RendererConfig config = new SphereRenderer.RendererConfig();
            config.context = context;
            config.listener = new RendererEvents();

            renderer = new SphereRenderer(config);
            setRenderer(renderer);

            // surfaceCreated reports nothing; changes and destruction are forwarded with
            // isVideoSurface false.
            getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (surfaceListener != null) {
                        ((PlayerView) surfaceListener).onSurfaceChanged(width, height, false);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (surfaceListener != null) {
                        ((PlayerView) surfaceListener).onSurfaceDestroyed();
                    }
                }
            });
        } else {
            Timber.e("device do not support OpenGL ES 2!");
            setVisibility(View.GONE);
        }
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setSurfaceListener(SurfaceListener callback) {
        surfaceListener = callback;
    }

    @Override
    public void setSingleTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onOrientation(float x, float y, float z) {
        final OrbitCamera camera = renderer.transform;
        camera.orientationX = x;
        camera.orientationY = y;
        camera.orientationZ = z;

        // If any origin axis still holds -1000, the camera is reset before deltas are taken.
        if (camera.originY == -1000.0f || camera.originX == -1000.0f || camera.originZ == -1000.0f) {
            camera.reset();
        }

        // Deltas are measured from the origin: orientation x 30 with origin x 10 gives deltaX 20.
        camera.deltaX = (camera.orientationX - camera.originX);
        camera.deltaY = (camera.orientationY - camera.originY);
        camera.deltaZ = (camera.orientationZ - camera.originZ);
    }

    @Override
    public void onRotation(float x, float y, float z) {
        final OrbitCamera camera = renderer.transform;
        // Unlike onOrientation, this accumulates: each call adds its rotation to the current
        // orientation.
        camera.orientationX += x;
        camera.orientationY += y;
        camera.orientationZ += z;

        if (camera.originY == -1000.0f || camera.originX == -1000.0f || camera.originZ == -1000.0f) {
            camera.reset();
        }

        camera.deltaX = (camera.orientationX - camera.originX);
        camera.deltaY = (camera.orientationY - camera.originY);
        camera.deltaZ = (camera.orientationZ - camera.originZ);
    }

    @Override
    public void onReset() {
        renderer.transform.reset();
        zoom = 1.0f;
        renderer.transform.zoom = zoom;
        // 12.5 is the field of view ScaleListener gives at zoom 1, so reset and pinch agree.
        renderer.transform.setFieldOfView(12.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // MotionEvent reports input details from the touch screen and other
        // input controls. In this case, you are only interested in events
        // where the touch position changed.
        final OrbitCamera camera = renderer.transform;
        if (e != null) {
            float x = e.getX();
            float y = e.getY();
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Pixel movement is scaled by screen density and divided by 5; with density 2, a
                // 25 pixel drag gives 2.5.
                float dx = (x - camera.lastTouchX) / OrbitCamera.density / 5.0f;
                float dy = (y - camera.lastTouchY) / OrbitCamera.density / 5.0f;
                // Only steps above 2 are applied, and the last touch point moves only then, so
                // small moves build up until one crosses the threshold.
                if (Math.abs(dx) > 2.0 || Math.abs(dy) > 2.0) {
                    camera.touchRotationX -= dx;
                    camera.touchRotationY -= dy;
                    camera.lastTouchX = x;
                    camera.lastTouchY = y;
                }
            } else {
                // Any non-move action, such as down or up, sets the point the next drag is
                // measured from.
                camera.lastTouchX = x;
                camera.lastTouchY = y;
            }
        }

        scaleDetector.onTouchEvent(e);

        // Both detectors see every event and the gesture detector's result is returned; its onDown
        // returning true keeps the rest of the gesture's events coming.
        return gestureDetector.onTouchEvent(e);
    }

    /**
     * Empty listener given to the renderer config.
     */
    public class RendererEvents implements SphereRenderer.SurfaceListener {

    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale factor compounds the zoom, which is clamped to 1..3: zoom 2.5 times 1.6
            // gives 4, clamped to 3, and a field of view of 12.5 / 3 ≈ 4.17.
            zoom *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            zoom = Math.max(1.0f, Math.min(zoom, 3.0f));

            renderer.transform.zoom = zoom;
            renderer.transform.setFieldOfView(12.5f / zoom);
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (touchListener != null) {
                // The touch listener must be a PlayerView; a tap toggles its controller only while
                // the controller is enabled.
                PlayerView playerView = (PlayerView) touchListener;
                if (playerView.controller.isEnabled()) {
                    playerView.controller.toggle();
                }
            }
            return true;
        }
    }
}
