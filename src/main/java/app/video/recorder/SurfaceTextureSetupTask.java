/*
 * Switches the renderer to a new frame source. The old source is detached, and the texture matrix
 * is rebuilt with flips chosen from the source's mode, orientation and mirroring. The viewport is
 * then updated, and a new external-texture program, texture and SurfaceTexture are created, with
 * the source attached to them as output. surfaceConsumer is assigned early because the later steps
 * read it from the renderer.
 */
package app.video.recorder;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

import app.video.recorder.gl.GlRenderProgram;
import app.video.recorder.gl.ShaderProgram;
import app.video.recorder.gl.Rectangle;
import app.video.recorder.camera.FrameSource;

public final class SurfaceTextureSetupTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final FrameSource frame;
    private final Rect viewport;

    public SurfaceTextureSetupTask(SurfaceRenderer renderer, FrameSource frame, Rect viewport) {
        this.renderer = renderer;
        this.frame = frame;
        this.viewport = viewport;
    }

    @Override
    public void run() {
        SurfaceRenderer renderer = this.renderer;
        FrameSource frame = this.frame;
        Rect viewport = this.viewport;
        //Detaching old one if needed
        if (renderer.surfaceConsumer != null) {
            // The old source is detached from the current SurfaceTexture, which this task replaces
            // further down.
            renderer.surfaceConsumer.detach(renderer.surfaceTexture);
            renderer.surfaceConsumer = null;
        }

        renderer.surfaceConsumer = frame;
        //Resetting transform matrix
        Matrix.setIdentityM(renderer.textureMatrix, 0);

        FrameSource.FrameInfo info = frame.getFrameInfo();
        if (info != null) {
            boolean shouldInvertHorizontal = false;
            boolean shouldInvertVertical = false;

            // In mode 2, mirroring alone decides the flip, and only as a horizontal one.
            if (frame.mode == 2) {
                shouldInvertHorizontal = info.mirrored;
            } else {
                // Otherwise any non-landscape frame is flipped vertically.
                shouldInvertVertical = frame.orientation != Configuration.ORIENTATION_LANDSCAPE;

                //Mirrored landscape frames are flipped depending on their rotation
                if (frame.orientation == Configuration.ORIENTATION_LANDSCAPE && info.mirrored) {
                    // A mirrored landscape frame at rotation 90 or 180 is flipped only vertically;
                    // at any other rotation, such as 0 or 270, it is flipped only horizontally.
                    shouldInvertHorizontal = info.rotation != 90 && info.rotation != 180;
                    shouldInvertVertical = info.rotation == 90 || info.rotation == 180;
                }
            }

            if (shouldInvertHorizontal) {
                //Mirroring along the x axis
                if (renderer.textureMatrix.length == 16) {
                    // In this column-major matrix, index 0 is the x scale and 12 the x
                    // translation; from identity they become -1 and 1, which maps texture x to 1 -
                    // x.
                    renderer.textureMatrix[0] = -renderer.textureMatrix[0];
                    renderer.textureMatrix[12] = 1.0F - renderer.textureMatrix[12];
                }
            }

            if (shouldInvertVertical) {
                //Mirroring along the y axis
                if (renderer.textureMatrix.length == 16) {
                    // Indices 5 and 13 are the y scale and translation; from identity they become
                    // -1 and 1, which maps texture y to 1 - y.
                    renderer.textureMatrix[5] = -renderer.textureMatrix[5];
                    renderer.textureMatrix[13] = 1.0F - renderer.textureMatrix[13];
                }
            }
        }

        // previewRect must be set before updateViewport, which computes the viewport from it.
        renderer.previewRect = viewport;
        renderer.updateViewport();

        // Uses the rotation from the new source's frame info, or 0 when it has none.
        float preRotation = 0;
        if (renderer.surfaceConsumer.info != null)
            preRotation = renderer.surfaceConsumer.info.rotation;
        Rectangle.RectangleVariant shape = renderer.selectShape(preRotation);

        renderer.externalDrawer = new GlRenderProgram(new ShaderProgram(ShaderProgram.ShaderType.TEXTURE_EXT), shape);
        // The program creates the texture first, because the SurfaceTexture must be built on an
        // existing texture id.
        renderer.textureId = renderer.externalDrawer.createTextureObject();
        //Creating texture to render
        renderer.surfaceTexture = new SurfaceTexture(renderer.textureId);
        // The renderer receives a callback each time the source delivers a new frame into this
        // texture.
        renderer.surfaceTexture.setOnFrameAvailableListener(renderer);
        // Attaching hands the new SurfaceTexture to the source as its output.
        if (renderer.surfaceTexture != null) {
            //Setting new output
            renderer.surfaceConsumer.attach(renderer.surfaceTexture);
        }
    }
}
