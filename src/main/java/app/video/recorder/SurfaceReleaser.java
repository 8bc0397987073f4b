/*
 * Detaches one output Surface from a SurfaceRenderer, and when it was the last one, frees the
 * renderer's shared GL resources. The first render target whose surface equals the given one is
 * removed from renderTargets, and its EGL surface is destroyed. Its Surface is released only when
 * that target owns it. Once no targets remain, the SurfaceTexture, the drawers, the filter pass
 * and both frame buffers are released in turn, and each renderer field is nulled. An exception
 * during teardown is logged, not rethrown.
 */
package app.video.recorder;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.video.recorder.gl.EglCore;
import app.video.recorder.gl.EglOffscreenSurface;
import app.video.recorder.gl.EglWindowSurface2;
import app.video.recorder.gl.FrameBuffer;
import app.video.recorder.gl.GlRenderProgram;
import app.video.recorder.camera.FrameSource;

import java.util.Iterator;
import timber.log.Timber;

public final class SurfaceReleaser implements Runnable {
    public final SurfaceRenderer owner;
    public final Surface surface;

    public SurfaceReleaser(SurfaceRenderer surfaceRenderer, Surface surface) {
        owner = surfaceRenderer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        SurfaceRenderer surfaceRenderer = owner;
        Surface surface = this.surface;
        // Only the first matching target is removed. Breaking right after remove keeps the
        // iterator from being used on the changed collection.
        Iterator it = surfaceRenderer.renderTargets.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            EglWindowSurface2 eglWindowSurface2 = (EglWindowSurface2) it.next();
            if(eglWindowSurface2.surface.equals(surface)) {
                surfaceRenderer.renderTargets.remove(eglWindowSurface2);
                EglCore eglCore = eglWindowSurface2.eglCore;
                EGLSurface eGLSurface = eglWindowSurface2.eglSurface;
                // The EGL surface is destroyed on the target's display, then the target is marked
                // empty with EGL_NO_SURFACE and a width and height of -1.
                EGL14.eglDestroySurface(eglCore.display, eGLSurface);
                eglWindowSurface2.eglSurface = EGL14.EGL_NO_SURFACE;
                eglWindowSurface2.height = -1;
                eglWindowSurface2.width = -1;
                Surface surface2 = eglWindowSurface2.surface;
                if (surface2 != null) {
                    // The Surface is released only when the target owns it. Either way the
                    // reference is dropped.
                    if (eglWindowSurface2.releaseSurface) {
                        surface2.release();
                    }
                    eglWindowSurface2.surface = null;
                }
                break;
            }
        }
        // Shared resources stay alive while any target remains. If nothing matched, teardown runs
        // only when the list was already empty.
        if (surfaceRenderer.renderTargets.size() == 0) {
            Exception exception;
            try {
                SurfaceTexture surfaceTexture = surfaceRenderer.surfaceTexture;
                if (surfaceTexture != null) {
                    FrameSource frameSource = surfaceRenderer.surfaceConsumer;
                    if (frameSource != null) {
                        // The frame source lets go of the texture, and the frame listener is
                        // cleared, before the texture is released.
                        frameSource.detach(surfaceTexture);
                    }
                    surfaceRenderer.surfaceTexture.setOnFrameAvailableListener(null);
                    surfaceRenderer.surfaceTexture.release();
                    // Each field is nulled after release, so a later teardown skips what is
                    // already freed.
                    surfaceRenderer.surfaceTexture = null;
                }
                Object[] objectArray = new Object[0];
                Timber.i("mEglCore", objectArray);
                GlRenderProgram glRenderProgram = surfaceRenderer.externalDrawer;
                if (glRenderProgram != null) {
                    glRenderProgram.release(false);
                    surfaceRenderer.externalDrawer = null;
                }
                EglOffscreenSurface eglOffscreenSurface = surfaceRenderer.filterPass;
                if (eglOffscreenSurface != null) {
                    // The pass's frame buffer is released and cleared before the pass itself is
                    // dropped from the renderer.
                    eglOffscreenSurface.frameBuffer.release();
                    eglOffscreenSurface.frameBuffer = null;
                    surfaceRenderer.filterPass = null;
                }
                FrameBuffer frameBuffer = surfaceRenderer.filteredBuffer;
                if (frameBuffer != null) {
                    frameBuffer.release();
                    surfaceRenderer.filteredBuffer = null;
                }
                FrameBuffer frameBuffer2 = surfaceRenderer.sourceBuffer;
                if (frameBuffer2 != null) {
                    frameBuffer2.release();
                    surfaceRenderer.sourceBuffer = null;
                }
                GlRenderProgram glRenderProgram2 = surfaceRenderer.textureDrawer;
                if (glRenderProgram2 != null) {
                    glRenderProgram2.release(true);
                    surfaceRenderer.textureDrawer = null;
                }
                Timber.i("onSurfaceDestroyedFinished");
                // Returning here skips the error log below, which only the catch reaches.
                return;
            } catch (Exception exception2) {
                exception = exception2;
            }
            Object[] objectArray = new Object[1];
            objectArray[0] = exception.getMessage();
            // An exception stops teardown at that step: fields already nulled stay null, and later
            // resources are neither released nor cleared.
            Timber.e("Error: %s", objectArray);
            exception.printStackTrace();
        }
    }
}
