/*
 * Wraps a Surface in an EGL window surface on the renderer's EGL core and appends it to
 * renderTargets.
 */
package app.video.recorder;

import android.view.Surface;

import app.video.recorder.gl.EglWindowSurface2;
import timber.log.Timber;

final class SurfaceAddTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final Surface surface;

    SurfaceAddTask(SurfaceRenderer renderer, Surface surface) {
        this.renderer = renderer;
        this.surface = surface;
    }

    @Override
    public void run() {
        SurfaceRenderer renderer = this.renderer;
        Surface surface = this.surface;
        try {
            EglWindowSurface2 target = new EglWindowSurface2(renderer.eglCore, surface, false);
            // Only the first target goes to setupRenderPipeline before joining the list; later
            // targets are just appended.
            if (renderer.renderTargets.size() == 0) {
                renderer.setupRenderPipeline(target);
            }
            renderer.renderTargets.add(target);
        } catch (Exception e) {
            Timber.e("Error: %s", e.getMessage());
            e.printStackTrace();
        }
    }
}
