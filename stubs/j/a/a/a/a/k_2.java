// Stand-in for GPUImage's sepia filter (obfuscated j.a.a.a.a.k_2).
package j.a.a.a.a;

/**
 * Tints luma by fixed factors, unlike GPUImage's sepia filter, which applies an adjustable colour
 * matrix.
 */
public class k_2 extends c_2 {
    private static final String SEPIA_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(luma * vec3(1.07, 0.74, 0.43), color.a);\n"
            + "}";

    public k_2() {
        super(PASS_VERTEX_SHADER, SEPIA_FRAGMENT_SHADER);
    }
}
