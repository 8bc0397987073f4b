/*
 * A fragment-shader filter on c_2 that snaps each output pixel to the centre of its block; f looks
 * up the three uniform locations, g passes the block size to k, and h passes the size it is given.
 */
package app.video.recorder;

import android.opengl.GLES20;

import j.a.a.a.a.c_2;

/**
 * Draws the image as square blocks, each block the colour at its centre.
 */
public class PixellateFilter extends c_2 {

    private static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    /**
     * With pixel 10 and imageWidth 720 a block is 10/720 of the texture wide; x = 0.5 gives
     * floor(36) + 0.5 = 36.5 blocks, so it samples 365/720 ≈ 0.507, the centre of pixels 360 to
     * 370.
     */
    private static final String PIXELLATE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\n\nuniform highp float pixel;\nuniform highp float imageWidth;\nuniform highp float imageHeight;\n\nvoid main()\n{\nhighp vec2 blockSize = vec2(pixel / imageWidth, pixel / imageHeight);\nhighp vec2 blockCentre = (floor(textureCoordinate / blockSize) + 0.5) * blockSize;\ngl_FragColor = texture2D(inputImageTexture, blockCentre);\n}\n";

    /**
     * Block side in output pixels.
     */
    public float pixel = 1.0f;
    public int pixelLocation;
    public int imageWidthLocation;
    public int imageHeightLocation;

    public PixellateFilter() {
        super(NO_FILTER_VERTEX_SHADER, PIXELLATE_FRAGMENT_SHADER);
    }

    @Override
    public void f() {
        super.f();
        pixelLocation = GLES20.glGetUniformLocation(d, "pixel");
        imageWidthLocation = GLES20.glGetUniformLocation(d, "imageWidth");
        imageHeightLocation = GLES20.glGetUniformLocation(d, "imageHeight");
    }

    @Override
    public void g() {
        // At the default pixel of 1 each block is a single pixel, so every fragment samples its
        // own pixel centre and the image passes through unchanged.
        k(pixelLocation, pixel);
    }

    @Override
    public void h(final int width, final int height) {
        super.h(width, height);
        k(imageWidthLocation, width);
        k(imageHeightLocation, height);
    }
}
