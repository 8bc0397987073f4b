package app.video.recorder.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over an Android Surface: a preview view, a filter thumbnail or the video
 * encoder's input.
 */
public class EglWindowSurface2 {
    public final EglCore eglCore;
    public EGLSurface eglSurface;
    public Surface surface;
    /** Size in pixels, -1 until asked for. */
    public int width = -1;
    public int height = -1;
    /** Whether releasing this target releases the Surface too. */
    public final boolean releaseSurface;

    /**
     * The EGL surface is created here, so eglCore must be ready and the Surface valid when this
     * object is constructed.
     */
    public EglWindowSurface2(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public int getWidth() {
        // While width is negative, the size is asked of EGL on every call. Setting width fixes the
        // value this method returns.
        return width < 0 ? eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH) : width;
    }

    public int getHeight() {
        return height < 0 ? eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT) : height;
    }
}
