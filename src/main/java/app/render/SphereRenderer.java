package app.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the renderer of 360 video (a device renderer is not rebuilt here): it keeps
 * the camera and clears each frame.
 */
public class SphereRenderer implements GLSurfaceView.Renderer {

    /**
     * Receiver of the renderer's surface events.
     */
    public interface SurfaceListener {
    }

    public static class RendererConfig {
        public Context context;
        public SurfaceListener listener;
    }

    public final RendererConfig config;
    public final OrbitCamera transform = new OrbitCamera();

    public SphereRenderer(RendererConfig config) {
        this.config = config;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        // A new EGL context is created with each surface and loses its GL state, so the opaque
        // black clear colour is set here on every surface creation.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport follows every size change, such as a rotation.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Only the colour buffer is cleared; nothing else is drawn.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
