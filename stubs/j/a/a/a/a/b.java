// Stand-in for GPUImage's colour invert filter (obfuscated j.a.a.a.a.b).
package j.a.a.a.a;

public class b extends c_2 {
    private static final String INVERT_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(1.0 - color.rgb, color.a);\n"
            + "}";

    public b() {
        super(PASS_VERTEX_SHADER, INVERT_FRAGMENT_SHADER);
    }
}
