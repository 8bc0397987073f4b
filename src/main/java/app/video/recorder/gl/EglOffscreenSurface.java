package app.video.recorder.gl;

import java.nio.FloatBuffer;

import j.a.a.a.a.c_2;

/**
 * An offscreen pass of a given size that draws a texture through a filter into the bound target.
 * It keeps a frame buffer of its size.
 */
public class EglOffscreenSurface {
    /** Full-frame strip, and texture coordinates that keep the frame buffer's orientation. */
    private static final FloatBuffer CUBE = Rectangle.createFloatBuffer(Rectangle.FULL_RECTANGLE_COORDS);
    private static final FloatBuffer TEXTURE = Rectangle.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public int width;
    public int height;
    public c_2 filter;
    public FrameBuffer frameBuffer;

    /**
     * The frame buffer is made only here; later changes to width or height do not resize it.
     */
    public EglOffscreenSurface(int width, int height) {
        this.width = width;
        this.height = height;
        this.frameBuffer = new FrameBuffer(width, height);
    }

    public void setFilter(c_2 filter) {
        this.filter = filter;
    }

    /**
     * Draws the texture with the filter, building the filter first if it is not built in this
     * context yet.
     */
    public void draw(int textureId) {
        // setFilter must have been called first; filter starts null, and draw then throws
        // NullPointerException.
        if (!filter.j_3) {
            filter.b();
        }
        if (filter.h != width || filter.i != height) {
            filter.h(width, height);
        }
        filter.c(textureId, CUBE, TEXTURE);
    }
}
