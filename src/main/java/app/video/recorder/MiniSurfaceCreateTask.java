/*
 * Wraps a Surface in an EGL window surface on the renderer's shared EGL core and stores it in
 * windowTargets under the given key.
 */
package app.video.recorder;

import android.view.Surface;

import app.video.recorder.gl.EglWindowSurface2;
import timber.log.Timber;

public final class MiniSurfaceCreateTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final Surface surface;
    private final Integer key;

    public MiniSurfaceCreateTask(SurfaceRenderer renderer, Surface surface, Integer key) {
        this.renderer = renderer;
        this.surface = surface;
        this.key = key;
    }

    @Override
    public void run() {
        SurfaceRenderer renderer = this.renderer;
        Surface surface = this.surface;
        Integer k = this.key;
        try {
            // The put happens only if construction succeeds; any exception is printed and logged,
            // and the map stays unchanged.
            renderer.windowTargets.put(k, new EglWindowSurface2(renderer.eglCore, surface, false));
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Mini surface init error: %s", e.getMessage());
        }
    }
}
