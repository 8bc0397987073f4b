/*
 * Replaces the renderer's offscreen filter pass with a new one sized to the full rect and bound to
 * the given request, then records that request as the default filter. The old pass's frame buffer
 * is released and dropped before the new pass is built.
 */
package app.video.recorder;

import app.video.recorder.gl.EglOffscreenSurface;

import j.a.a.a.a.c_2;

public final class FilterSwapTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final c_2 request;

    public FilterSwapTask(SurfaceRenderer renderer, c_2 request) {
        this.renderer = renderer;
        this.request = request;
    }

    @Override
    public void run() {
        SurfaceRenderer renderer = this.renderer;
        c_2 request = this.request;
        //Clearing old filter if needed
        if (renderer.filterPass != null) {
            renderer.filterPass.frameBuffer.release();
            renderer.filterPass.frameBuffer = null;
        }
        //Creating surface to draw pass
        renderer.filterPass = new EglOffscreenSurface(renderer.fullRect.width(), renderer.fullRect.height());
        renderer.filterPass.setFilter(request);
        // a() runs only when j_3 is set, and before the new pass's frame buffer is unbound.
        if (request.j_3) {
            request.a();
        }
        renderer.filterPass.frameBuffer.unbind();
        renderer.defaultFilter = request;
    }
}
