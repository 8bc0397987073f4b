// Stand-in for GPUImage's Sobel edge filter (obfuscated j.a.a.a.a.n_2): edges from the brightness of the 3x3 neighbourhood, light on dark.
package j.a.a.a.a;

import android.opengl.GLES20;

/**
 * Computes Sobel edges in one pass, taking luma inside each neighbour sample, unlike GPUImage's
 * edge filter, which runs a separate greyscale pass first and lets the line width be set.
 */
public class n_2 extends c_2 {
    /** Passes the texel step on to the fragment shader. */
    static final String NEIGHBOUR_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform highp vec2 texelStep;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 stepX;\n"
            + "varying vec2 stepY;\n"
            + "void main()\n{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "    stepX = vec2(texelStep.x, 0.0);\n"
            + "    stepY = vec2(0.0, texelStep.y);\n"
            + "}";
    /** Brightness at an offset of whole texels from the current one. */
    static final String NEIGHBOUR_FUNCTIONS = "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 stepX;\n"
            + "varying highp vec2 stepY;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "highp float luma(highp float dx, highp float dy)\n{\n"
            + "    return dot(texture2D(inputImageTexture, textureCoordinate + dx * stepX + dy * stepY).rgb,"
            + " vec3(0.299, 0.587, 0.114));\n"
            + "}\n"
            + "highp float edge()\n{\n"
            + "    highp float gx = luma(1.0, -1.0) + 2.0 * luma(1.0, 0.0) + luma(1.0, 1.0)"
            + " - luma(-1.0, -1.0) - 2.0 * luma(-1.0, 0.0) - luma(-1.0, 1.0);\n"
            + "    highp float gy = luma(-1.0, 1.0) + 2.0 * luma(0.0, 1.0) + luma(1.0, 1.0)"
            + " - luma(-1.0, -1.0) - 2.0 * luma(0.0, -1.0) - luma(1.0, -1.0);\n"
            + "    return clamp(length(vec2(gx, gy)), 0.0, 1.0);\n"
            + "}\n";
    private static final String SOBEL_FRAGMENT_SHADER = NEIGHBOUR_FUNCTIONS
            + "void main()\n{\n"
            + "    gl_FragColor = vec4(vec3(edge()), 1.0);\n"
            + "}";

    public int texelStepLocation;

    public n_2() {
        this(SOBEL_FRAGMENT_SHADER);
    }

    n_2(String fragmentShader) {
        super(NEIGHBOUR_VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void f() {
        super.f();
        texelStepLocation = GLES20.glGetUniformLocation(d, "texelStep");
    }

    @Override
    public void e() {
        if (h > 0 && i > 0) {
            GLES20.glUniform2f(texelStepLocation, 1.0f / h, 1.0f / i);
        }
    }
}
