package app.video.recorder.gl;

/**
 * Draws a texture over the full rectangle, in the variant that matches the camera rotation.
 */
public class GlRenderProgram {
    public ShaderProgram program;
    public final Rectangle.RectangleVariant variant;

    public GlRenderProgram(ShaderProgram program, Rectangle.RectangleVariant variant) {
        this.program = program;
        this.variant = variant;
    }

    public int createTextureObject() {
        return program.createTextureObject();
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        // The variant's texture coordinates apply the camera rotation. texMatrix is applied on top
        // of them in the vertex shader.
        program.draw(variant.vertexBuffer, variant.vertexCount, texMatrix, variant.texCoordBuffer, textureId);
    }

    /**
     * Drops the program; with {@code doEglCleanup} the GL program is deleted too, which needs the
     * context to be current.
     */
    public void release(boolean doEglCleanup) {
        // The field is nulled with or without GL cleanup, so a second call does nothing.
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }
}
