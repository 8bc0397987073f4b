/*
 * Applies a halftone effect through a GLSL fragment shader. The image is cut into cells
 * fractionalWidth wide and fractionalWidth / aspectRatio tall, and each cell takes the colour at
 * its centre. Only pixels within half a cell times dotScaling of that centre keep the colour; the
 * rest turn black and keep their alpha. f() looks up the three uniform locations after super.f(),
 * and e(), g() and h() send the field values to them, so the lookup has to run first.
 */
package app.video.recorder;

import android.opengl.GLES20;

import j.a.a.a.a.c_2;

public class HalftoneFilter extends c_2 {

    private static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    private static final String HALFTONE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\n\nuniform highp float fractionalWidthOfPixel;\nuniform highp float aspectRatio;\nuniform highp float dotScaling;\n\nvoid main()\n{\nhighp vec2 sampleDivisor = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);\n\nhighp vec2 samplePos = textureCoordinate - mod(textureCoordinate, sampleDivisor) + 0.5 * sampleDivisor;\nhighp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\nhighp vec2 adjustedSamplePos = vec2(samplePos.x, (samplePos.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\nhighp float distanceFromSamplePoint = distance(adjustedSamplePos, textureCoordinateToUse);\nlowp float checkForPresenceWithinDot = step(distanceFromSamplePoint, (fractionalWidthOfPixel * 0.5) * dotScaling);\n\nlowp vec4 inputColor = texture2D(inputImageTexture, samplePos);\n\ngl_FragColor = vec4(inputColor.rgb * checkForPresenceWithinDot, inputColor.a);\n}\n";

    /**
     * At 0.02 a row holds 50 cells, and a dot's radius is 0.5 x 0.02 x 0.9 = 0.009 in texture
     * coordinates.
     */
    public float fractionalWidth = 0.02f;
    public float dotScaling = 0.9f;
    public int dotScalingLocation;
    public int fractionalWidthLocation;
    public int aspectRatioLocation;
    public float aspectRatio = 1;

    public HalftoneFilter() {
        super(NO_FILTER_VERTEX_SHADER, HALFTONE_FRAGMENT_SHADER);
    }

    @Override
    public void e() {
        // glUniform1f writes to whichever program is in use, so this must run while the filter's
        // program is bound.
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
        GLES20.glUniform1f(fractionalWidthLocation, fractionalWidth);
        GLES20.glUniform1f(dotScalingLocation, dotScaling);
    }

    @Override
    public void f() {
        super.f();
        dotScalingLocation = GLES20.glGetUniformLocation(d, "dotScaling");
        fractionalWidthLocation = GLES20.glGetUniformLocation(d, "fractionalWidthOfPixel");
        aspectRatioLocation = GLES20.glGetUniformLocation(d, "aspectRatio");
    }

    @Override
    public void g() {
        fractionalWidth = fractionalWidth;
        k(fractionalWidthLocation, fractionalWidth);
        dotScaling = dotScaling;
        k(dotScalingLocation, dotScaling);
    }

    /**
     * The ratio is always height over width; 1920x1080 gives 0.5625. A
     * zero size divides by zero.
     */
    @Override
    public void h(final int width, final int height) {
        // Stores the size in the inherited h and i fields before the ratio is derived.
        this.h = width;
        this.i = height;
        aspectRatio = (float) height / width;
        k(aspectRatioLocation, aspectRatio);
    }
}
