/*
 * A halftone filter on c_2: the fragment shader splits the texture into cells, reads the luma at
 * each cell's centre and paints a black dot that grows as luma falls. g passes cell width and
 * aspect ratio to k; h recomputes the ratio from the size it is given.
 */
package app.video.recorder;

import android.opengl.GLES20;

import j.a.a.a.a.c_2;

/**
 * Halftone print: a grid of black dots on white, each dot larger where its cell is darker.
 */
public class ScaleFilter extends c_2 {

    private static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    /**
     * Dot radius is 0.5 × (1 − luma) in cell units, with luma weights 0.299, 0.587 and 0.114:
     * black fills a circle touching the cell edges, mid-grey (luma 0.5) gives radius 0.25.
     */
    private static final String SCALE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\n\nuniform highp float fractionalWidthOfPixel;\nuniform highp float aspectRatio;\n\nvoid main()\n{\nhighp vec2 cell = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);\nhighp vec2 cellCentre = textureCoordinate - mod(textureCoordinate, cell) + 0.5 * cell;\nhighp vec2 offset = (textureCoordinate - cellCentre) / cell;\nlowp float luma = dot(texture2D(inputImageTexture, cellCentre).rgb, vec3(0.299, 0.587, 0.114));\nlowp float inDot = step(length(offset), 0.5 * (1.0 - luma));\ngl_FragColor = vec4(vec3(1.0 - inDot), 1.0);\n}\n";

    /**
     * Cell width as a fraction of the texture width.
     */
    public float fractionalWidth = 0.01f;
    public int fractionalWidthLocation;
    public int aspectRatioLocation;
    public float aspectRatio = 1;

    public ScaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, SCALE_FRAGMENT_SHADER);
    }

    @Override
    public void f() {
        super.f();
        fractionalWidthLocation = GLES20.glGetUniformLocation(d, "fractionalWidthOfPixel");
        aspectRatioLocation = GLES20.glGetUniformLocation(d, "aspectRatio");
    }

    @Override
    public void g() {
        k(fractionalWidthLocation, fractionalWidth);
        k(aspectRatioLocation, aspectRatio);
    }

    @Override
    public void h(final int width, final int height) {
        super.h(width, height);
        // Height over width keeps cells square in pixels: at 1280×720 the ratio is 0.5625, cell
        // height is 0.01/0.5625 ≈ 0.0178 of the texture, and both sides come to 12.8 pixels.
        aspectRatio = (float) height / width;
        k(aspectRatioLocation, aspectRatio);
    }
}
