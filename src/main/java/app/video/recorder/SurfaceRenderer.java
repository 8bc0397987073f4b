/*
 * Draws each camera frame through offscreen passes and out to several surfaces.
 * setupRenderPipeline runs first with a window surface and creates the external texture, its
 * SurfaceTexture, the frame buffers and both offscreen passes. In onFrameAvailable the frame is
 * drawn into sourceBuffer, filtered by defaultFilter into filteredBuffer and shown on every render
 * target. A third-size copy of the source then goes through a per-target filter to each window
 * target, and finally the recorder, if set, receives the same callback.
 */
package app.video.recorder;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.view.Surface;

import app.share.Dimensions;
import app.video.recorder.gl.EglCore;
import app.video.recorder.gl.EglOffscreenSurface;
import app.video.recorder.gl.EglWindowSurface2;
import app.video.recorder.gl.FrameBuffer;
import app.video.recorder.gl.GlRenderProgram;
import app.video.recorder.gl.Rectangle;
import app.video.recorder.gl.ShaderProgram;
import app.video.recorder.camera.FrameSource;
import j.a.a.a.a.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

public class SurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * {@link EglCore}
     */
    public final EglCore eglCore;
    /**
     * List of surfaces for render targets.
     */
    public final List<EglWindowSurface2> renderTargets = new ArrayList<>();
    /**
     * Target surfaces for render.
     */
    public final Map<Integer, EglWindowSurface2> windowTargets = new HashMap<>();
    /**
     * Uses the same keys as windowTargets; a key with no entry falls back to defaultFilter.
     */
    public final Map<Integer, c_2> filterMap = new HashMap<>();

    /**
     * Fullscreen rectangle to draw the texture.
     */
    public final Rect fullRect;
    /**
     * Fullscreen rectangle for request thumbnails.
     */
    public final Rect thumbRect;
    /**
     * SurfaceTexture that will receive frames from {@code FrameSource}.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Used by the full-size pass and by window targets that have no entry in filterMap;
     * setupRenderPipeline creates it if it is still null.
     */
    public c_2 defaultFilter;

    /**
     * externalDrawer draws the SurfaceTexture image and textureDrawer draws the 2D frame-buffer
     * textures; both use the shape chosen from rotation.
     */
    public GlRenderProgram externalDrawer;
    public GlRenderProgram textureDrawer;
    /**
     * filterPass is full size and applies defaultFilter. thumbnailPass is third size and shared by
     * all window targets, with its filter and size switched for each target.
     */
    public EglOffscreenSurface filterPass;
    public EglOffscreenSurface thumbnailPass;
    public FrameBuffer sourceBuffer;
    public FrameBuffer filteredBuffer;
    public FrameBuffer thumbnailFb;

    /**
     * Camera rotation, 0 by default
     */
    public int rotation = 0;
    /**
     * {@link Handler} to post surface tasks to
     */
    public final Handler mainHandler;
    /**
     * The same GL thread handler, under the name the filter strip uses.
     */
    public final Handler handler;
    /**
     * {@link FrameSource} to get image buffers from
     */
    public FrameSource surfaceConsumer;
    /**
     * Texture name
     */
    public int textureId;
    /**
     * Filled by updateViewport. Its four values go to glViewport as x, y, width and height, so
     * right and bottom act as a size.
     */
    public Rect viewport;
    /**
     * If current recording is turned on, this is the listener for frames
     */
    public VideoRecorder recorderListener;
    /**
     * Size of the preview
     */
    public Rect previewRect;
    /**
     * displayMatrix is reset to identity in setupRenderPipeline and used for every 2D draw.
     */
    public final float[] textureMatrix = new float[16];
    public final float[] displayMatrix = new float[16];


    public SurfaceRenderer(final Dimensions size, final int rotation, int glEsVersion) {
        this.fullRect = new Rect(0, 0, size.width, size.height);
        // Uses integer division, so a 1280x720 frame gives a 426x240 thumbnail area.
        this.thumbRect = new Rect(0, 0, size.width / 3, size.height / 3);
        this.mainHandler = EglCore.handler;
        this.handler = EglCore.handler;
        this.eglCore = EglCore.instance;
        this.rotation = rotation;
    }

    public void setSurface(Surface surface) {
        if (surface == null || !surface.isValid()) {
            throw new IllegalArgumentException("Wrong surface");
        }
        // This only queues the surface; it is added later on the handler's thread.
        mainHandler.post(new SurfaceAddTask(this, surface));
    }

    /**
     * Returns FULL_RECTANGLE whenever the rotation field is 0, whatever argument is passed.
     * Otherwise 90, 180 and 270 choose the matching rotated variant, and any other value keeps the
     * full rectangle.
     */
    public final Rectangle.RectangleVariant selectShape(final float rotation) {
        Rectangle.RectangleVariant shape = Rectangle.RectangleVariant.FULL_RECTANGLE;
        if (this.rotation != 0) {
            if (rotation == 90) {
                shape = Rectangle.RectangleVariant.FULL_RECTANGLE_90;

            } else if (rotation == 180) {
                shape = Rectangle.RectangleVariant.FULL_RECTANGLE_180;

            } else if (rotation == 270) {
                shape = Rectangle.RectangleVariant.FULL_RECTANGLE_270;
            }
        }

        return shape;
    }

    /**
     * Initialize shaders, SurfaceTexture and other stuff.
     */
    public final void setupRenderPipeline(EglWindowSurface2 drawSurface) {
        // The surface's context must be current before the textures, programs and buffers below
        // are created.
        drawSurface.makeCurrent();
        Matrix.setIdentityM(displayMatrix, 0);
        Rectangle.RectangleVariant variant = selectShape(rotation);
        externalDrawer = new GlRenderProgram(new ShaderProgram(ShaderProgram.ShaderType.TEXTURE_EXT), variant);
        textureDrawer = new GlRenderProgram(new ShaderProgram(ShaderProgram.ShaderType.TEXTURE_2D), variant);
        textureId = externalDrawer.createTextureObject();
        surfaceTexture = new SurfaceTexture(textureId);
        // Each image the SurfaceTexture receives calls back into onFrameAvailable.
        surfaceTexture.setOnFrameAvailableListener(this);

        // A consumer set after this call is not attached here.
        if (surfaceConsumer != null) {
            surfaceConsumer.attach(surfaceTexture);
        }
        sourceBuffer = new FrameBuffer(fullRect.width(), fullRect.height());
        filteredBuffer = new FrameBuffer(fullRect.width(), fullRect.height());

        if (defaultFilter == null) {
            defaultFilter = new c_2();
        }
        if (defaultFilter.j_3) {
            defaultFilter.a();
        }

        filterPass = new EglOffscreenSurface(fullRect.width(), fullRect.height());
        filterPass.setFilter(defaultFilter);
        filterPass.filter.b();
        thumbnailFb = new FrameBuffer(thumbRect.width(), thumbRect.height());
        thumbnailPass = new EglOffscreenSurface(thumbRect.width(), thumbRect.height());
        Timber.i("onCreate Finished");

    }

    /**
     * Does nothing until both previewRect and fullRect exist. At rotation 90, with a 1080x1920
     * preview and a 1280x720 frame, top = -(1080-720)/2 = -180, right = 1920 and bottom = 1080. At
     * other rotations, a preview 1440 wide and a frame 1280 wide give left = -80.
     */
    public final void updateViewport() {
        if (previewRect != null && fullRect != null) {
            viewport = new Rect();
            if (rotation == 90) {
                viewport.left = 0;
                viewport.top = (previewRect.width() - fullRect.height()) / 2 * -1;
                viewport.right = previewRect.height();
                viewport.bottom = previewRect.width();
            } else {
                viewport.left = (previewRect.width() - fullRect.width()) / 2 * -1;
                viewport.top = 0;
                viewport.right = previewRect.width();
                viewport.bottom = previewRect.height();
            }
        }
    }

    /**
     * Draws the new frame to the offscreen buffers, the render targets and the window targets,
     * then passes it on to the recorder.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            // Until a render target exists, frames are neither latched nor drawn.
            if (renderTargets.size() < 1) {
                return;
            }
            surfaceTexture.updateTexImage();
            // The first render target supplies the context for the offscreen passes, and viewport
            // must already be set.
            EglWindowSurface2 target = renderTargets.get(0);
            target.makeCurrent();
            Rect area = viewport;

            GLES20.glViewport(area.left, area.top, area.right, area.bottom);
            sourceBuffer.bind();

            externalDrawer.drawFrame(textureId, textureMatrix);
            sourceBuffer.unbind();
            // draw filter to filtered buffer
            final long time = this.surfaceTexture.getTimestamp();

            // The filter pass uses the full frame size, whatever the preview viewport is.
            GLES20.glViewport(0, 0, fullRect.width(), fullRect.height());
            filteredBuffer.bind();
            filterPass.draw(sourceBuffer.getTextureId());
            filteredBuffer.unbind();

            // Each render target gets the filtered frame scaled to its own size and stamped with
            // the camera timestamp in nanoseconds before the swap.
            for (EglWindowSurface2 surface : renderTargets) {
                surface.makeCurrent();
                GLES20.glViewport(0, 0, surface.getWidth(), surface.getHeight());
                textureDrawer.drawFrame(filteredBuffer.getTextureId(), displayMatrix);
                EGLExt.eglPresentationTimeANDROID(surface.eglCore.display, surface.eglSurface, time);
                surface.swapBuffers();
            }
            // draw source to thumbnail buffer
            GLES20.glViewport(0, 0, thumbRect.width(), thumbRect.height());
            // The thumbnail is drawn from the unfiltered source, so window-target filters start
            // from the raw frame.
            thumbnailFb.bind();
            textureDrawer.drawFrame(sourceBuffer.getTextureId(), displayMatrix);
            thumbnailFb.unbind();

            // display gl surfaces
            for (Integer i : windowTargets.keySet()) {
                EglWindowSurface2 surface = windowTargets.get(i);
                EglCore eglCore = surface.eglCore;
                EGLSurface eglSurface = surface.eglSurface;
                if (eglCore.display == EGL14.EGL_NO_DISPLAY) {
                    Timber.d("NOTE: makeCurrent w/o display");
                }
                // A target whose context cannot be made current is skipped for this frame only.
                if (!EGL14.eglMakeCurrent(eglCore.display, eglSurface, eglSurface, eglCore.context)) {
                    continue;
                }

                GLES20.glViewport(0, 0, surface.getWidth(), surface.getHeight());
                c_2 filter = filterMap.get(i);
                if (filter == null) {
                    filter = defaultFilter;
                }
                if (!filter.j_3) {
                    filter.b();
                }

                // resize the filter output when the target size changes
                int width = surface.getWidth();
                int height = surface.getHeight();
                // filter.h runs only when the size or filter differs from the last one used;
                // HalftoneFilter then recomputes its aspect ratio. Because all window targets
                // share thumbnailPass, targets with different sizes or filters repeat this on
                // every frame.
                if (width != thumbnailPass.width || height != thumbnailPass.height
                        || thumbnailPass.filter != filter) {
                    thumbnailPass.width = width;
                    thumbnailPass.height = height;
                    filter.h(width, height);
                }
                thumbnailPass.setFilter(filter);
                thumbnailPass.draw(thumbnailFb.getTextureId());
                EGLExt.eglPresentationTimeANDROID(eglCore.display, eglSurface, time);
                surface.swapBuffers();
            }


            // The recorder is called only after all drawing and swaps for this frame are done.
            if (recorderListener != null) {
                recorderListener.onFrameAvailable(surfaceTexture);
            }
        } catch (Throwable throwable) {
            // Any error is logged and only this frame is dropped.
            Timber.e("Internal draw frame error occurred: %s", throwable.getMessage());
            throwable.printStackTrace();
        }
    }

}
