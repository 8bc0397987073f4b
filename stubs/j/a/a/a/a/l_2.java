// Stand-in for GPUImage's sketch filter (obfuscated j.a.a.a.a.l_2): the Sobel edges, dark on light like a pencil drawing.
package j.a.a.a.a;

public class l_2 extends n_2 {
    private static final String SKETCH_FRAGMENT_SHADER = NEIGHBOUR_FUNCTIONS
            + "void main()\n{\n"
            + "    gl_FragColor = vec4(vec3(1.0 - edge()), 1.0);\n"
            + "}";

    public l_2() {
        super(SKETCH_FRAGMENT_SHADER);
    }
}
