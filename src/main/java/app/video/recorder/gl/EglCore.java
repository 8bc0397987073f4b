/*
 * Holds a single EGL display, config and GLES 2 context built once at class load, plus a looper
 * thread whose handler other code can post drawing to. Window surfaces are made from the shared
 * config, and makeCurrent binds a surface with the one context; nothing in this class makes the
 * context current, so a drawing thread must call makeCurrent first.
 */
package app.video.recorder.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import timber.log.Timber;

/**
 * The one EGL display and GLES 2 context the recorder draws with, and the handler of the thread
 * all drawing runs on. The config is recordable, so window surfaces of a video encoder's input
 * Surface can be made from it.
 */
public final class EglCore {
    /** Attribute of EGL_ANDROID_recordable. */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public static final Handler handler;
    public static final EglCore instance;

    static {
        HandlerThread thread = new HandlerThread("EglCore");
        thread.start();
        handler = new Handler(thread.getLooper());
        instance = new EglCore();
    }

    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLConfig config;

    private EglCore() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // eglInitialize writes the major version to index 0 and the minor to index 1.
        int[] version = new int[2];
        // Failures only log: the constructor returns with context still EGL_NO_CONTEXT and, before
        // a config is found, config null.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Timber.e("unable to initialize EGL14");
            return;
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one config and takes it; numConfigs under 1 means none has 8-bit RGBA,
        // ES 2 rendering and the recordable flag.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, configs.length, numConfigs, 0)
                || numConfigs[0] < 1) {
            Timber.e("unable to find a recordable RGBA8888 EGL config");
            return;
        }
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // No shared context; EGL_CONTEXT_CLIENT_VERSION 2 makes it a GLES 2 context.
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            Timber.e("unable to create EGL context: 0x%s", Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public EGLSurface createWindowSurface(Surface surface) {
        int[] surfaceAttributes = {EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, surfaceAttributes, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            // Surface failure throws with the EGL error code in hex, unlike the constructor, which
            // only logs.
            throw new IllegalStateException("eglCreateWindowSurface failed: 0x"
                    + Integer.toHexString(EGL14.eglGetError()));
        }
        return eglSurface;
    }

    public void makeCurrent(EGLSurface eglSurface) {
        if (display == EGL14.EGL_NO_DISPLAY) {
            Timber.d("NOTE: makeCurrent w/o display");
        }
        // Draw and read both use the one surface; with no display the call only logs above and
        // then fails here, throwing.
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw new IllegalStateException("eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers(EGLSurface eglSurface) {
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    public int querySurface(EGLSurface eglSurface, int what) {
        int[] value = new int[1];
        EGL14.eglQuerySurface(display, eglSurface, what, value, 0);
        return value[0];
    }
}
