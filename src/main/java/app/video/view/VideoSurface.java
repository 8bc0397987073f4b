/*
 * Common contract for the views that show video: each exposes its View and Surface and accepts
 * surface and single-tap listeners. Each also receives orientation and video size callbacks
 * through the two inherited interfaces.
 */
package app.video.view;

import android.view.Surface;
import android.view.View;

import app.player.controls2.OrientationSensor;

public interface VideoSurface extends OrientationSensor.OrientationCallback, com.prinorix.video.VideoSizeHost.SizeListener {

    View getView();

    Surface getSurface();

    void setSurfaceListener(SurfaceListener callback);

    void setSingleTouchListener(TouchListener listener);

    /**
     * Receiver of single taps on the surface.
     */
    interface TouchListener {
    }

    /**
     * Receiver of surface lifecycle events.
     */
    interface SurfaceListener {
        void onSurfaceCreated(Surface surface, boolean isVideoSurface);

        void onSurfaceChanged(int width, int height, boolean isVideoSurface);

        void onSurfaceDestroyed();
    }

}
