// Stand-in for GPUImage's base filter (obfuscated j.a.a.a.a.c_2): a GLES 2 program that draws one texture, with the members the recorder calls.
package j.a.a.a.a;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class c_2 {
    public static final String PASS_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String PASS_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final LinkedList<Runnable> drawTasks = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    /** Program handle. */
    public int d;
    public int positionLocation;
    public int textureCoordinateLocation;
    public int inputTextureLocation;
    /** Output width and height. */
    public int h;
    public int i;
    /** Whether the program is built. */
    public boolean j_3;

    public c_2() {
        this(PASS_VERTEX_SHADER, PASS_FRAGMENT_SHADER);
    }

    public c_2(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Builds the program in the current GL context. */
    public final void b() {
        f();
        j_3 = true;
        g();
    }

    /** Compiles and links the shaders and looks up the common locations. */
    public void f() {
        d = linkProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(d, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(d, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(d, "inputImageTexture");
    }

    /** Called once the program is built; filters set their uniforms here. */
    public void g() {
    }

    /** Deletes the program. */
    public final void a() {
        j_3 = false;
        GLES20.glDeleteProgram(d);
    }

    /** The size the filter draws at. */
    public void h(int width, int height) {
        h = width;
        i = height;
    }

    /** Draws the texture with this filter into the bound target. */
    public void c(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(d);
        runDrawTasks();
        if (!j_3) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTextureLocation, 0);
        }
        e();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Called right before drawing. */
    public void e() {
    }

    /** Queues a task to run on the GL thread before the next draw. */
    public void i(Runnable task) {
        synchronized (drawTasks) {
            drawTasks.addLast(task);
        }
    }

    /** Sets a float uniform before the next draw. */
    public void k(final int location, final float value) {
        i(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    private void runDrawTasks() {
        synchronized (drawTasks) {
            while (!drawTasks.isEmpty()) {
                drawTasks.removeFirst().run();
            }
        }
    }

    private static int linkProgram(String vertexSource, String fragmentSource) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        // The compile status goes unchecked here, so a bad shader shows up only as a failed link.
        // GPUImage's loader checks it and returns 0.
        return shader;
    }
}
