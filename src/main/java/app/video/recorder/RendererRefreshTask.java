/*
 * Applies a new display rotation to the renderer. When a frame source is attached, it rebuilds the
 * external-texture draw program with a shape chosen from the source's own rotation, then
 * recomputes the viewport.
 */
package app.video.recorder;

import app.video.recorder.gl.GlRenderProgram;
import app.video.recorder.gl.ShaderProgram;
import app.video.recorder.gl.Rectangle;

public final class RendererRefreshTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final int rotation;

    public RendererRefreshTask(SurfaceRenderer renderer, int rotation) {
        this.renderer = renderer;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        SurfaceRenderer renderer = this.renderer;
        int rotation = this.rotation;
        //Setting new rotation
        renderer.rotation = rotation;
        //Recreating the drawer for the new rotation
        if (renderer.surfaceConsumer != null) {
            // The pre-rotation defaults to 0 when the source has no frame info.
            float preRotation = 0;
            if (renderer.surfaceConsumer.info != null)
                preRotation = renderer.surfaceConsumer.info.rotation;
            Rectangle.RectangleVariant shape = renderer.selectShape(preRotation);
            renderer.externalDrawer = new GlRenderProgram(new ShaderProgram(ShaderProgram.ShaderType.TEXTURE_EXT), shape);
        }
        // updateViewport runs whether or not a source is attached, so the stored rotation is
        // always applied to the viewport computation.
        renderer.updateViewport();
    }
}
