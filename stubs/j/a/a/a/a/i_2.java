// Stand-in for GPUImage's greyscale filter (obfuscated j.a.a.a.a.i_2).
package j.a.a.a.a;

/**
 * Greys by Rec. 601 weights, unlike GPUImage's greyscale filter, which uses different luminance
 * weights.
 */
public class i_2 extends c_2 {
    private static final String GREYSCALE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(vec3(luma), color.a);\n"
            + "}";

    public i_2() {
        super(PASS_VERTEX_SHADER, GREYSCALE_FRAGMENT_SHADER);
    }
}
