/*
 * Plain SurfaceView video output that tracks its Surface through the holder callbacks and reports
 * creation, size changes and destruction to the listener with isVideoSurface true. The Surface is
 * available from creation until destruction, when it is released and cleared. Orientation,
 * rotation, reset and single-tap calls are accepted and ignored.
 */
package app.video.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.prinorix.video.PlayerView;

import timber.log.Timber;

public class VideoSurfaceView extends SurfaceView implements VideoSurface {

    /**
     * Null before surfaceCreated and after surfaceDestroyed, so getSurface returns null outside
     * that span.
     */
    public Surface surface;
    /**
     * Must be a PlayerView, since every callback casts it; a listener set after creation does not
     * hear the earlier surfaceCreated.
     */
    public SurfaceListener surfaceListener;

    public VideoSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Stored before notifying, so the listener can also get it through getSurface.
                surface = holder.getSurface();
                Timber.d("Surface created %s", surface);
                if (surfaceListener != null) {
                    ((PlayerView) surfaceListener).onSurfaceCreated(surface, true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Timber.d("Surface changed");
                if (surfaceListener != null) {
                    ((PlayerView) surfaceListener).onSurfaceChanged(width, height, true);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Timber.d("SurfaceDestroyed surface %s listener %s", surface, surfaceListener);
                // The listener hears of it first so it can detach, then the surface is released
                // and the field is cleared until the next surfaceCreated.
                if (surfaceListener != null) {
                    ((PlayerView) surfaceListener).onSurfaceDestroyed();
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
            }
        });
    }

    @Override
    public Surface getSurface() {
        Timber.d("getSurface %s", surface);
        return surface;
    }

    @Override
    public void setSurfaceListener(SurfaceListener callback) {
        Timber.d("setSurfaceListener %s", callback);
        this.surfaceListener = callback;
    }

    /**
     * Taps are not forwarded here, unlike in the GL view.
     */
    @Override
    public void setSingleTouchListener(TouchListener listener) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRotation(float deltaX, float deltaY, float deltaZ) {
    }

    @Override
    public void onOrientation(float x, float y, float z) {

    }

    @Override
    public void onReset() {
    }
}
