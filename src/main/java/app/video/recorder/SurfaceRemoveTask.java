package app.video.recorder;

import android.opengl.EGL14;

import app.video.recorder.gl.EglWindowSurface2;

/**
 * Runnable that drops the window target stored under a key and destroys its EGL surface; the
 * Surface stays with its view. A missing key changes nothing.
 */
public final class SurfaceRemoveTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final Integer key;

    public SurfaceRemoveTask(SurfaceRenderer renderer, Integer key) {
        this.renderer = renderer;
        this.key = key;
    }

    @Override
    public void run() {
        SurfaceRenderer renderer = this.renderer;
        Integer k = this.key;
        EglWindowSurface2 target = renderer.windowTargets.remove(k);
        if (target != null) {
            EGL14.eglDestroySurface(target.eglCore.display, target.eglSurface);
        }
    }
}
