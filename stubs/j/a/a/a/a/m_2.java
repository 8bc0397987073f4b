// Stand-in for GPUImage's toon filter (obfuscated j.a.a.a.a.m_2): colours cut to a few levels, with black outlines where the Sobel edges are strong.
package j.a.a.a.a;

public class m_2 extends n_2 {
    /**
     * GPUImage's toon filter defaults to threshold 0.2 and ten levels.
     */
    private static final String TOON_FRAGMENT_SHADER = NEIGHBOUR_FUNCTIONS
            + "void main()\n{\n"
            + "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp vec3 levels = floor(color.rgb * 8.0 + 0.5) / 8.0;\n"
            + "    highp float outline = step(0.25, edge());\n"
            + "    gl_FragColor = vec4(levels * (1.0 - outline), color.a);\n"
            + "}";

    public m_2() {
        super(TOON_FRAGMENT_SHADER);
    }
}
