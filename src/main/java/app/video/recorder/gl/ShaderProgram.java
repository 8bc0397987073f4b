/*
 * Compiles and links one GLES 2 program per instance, choosing the fragment shader and texture
 * target from ShaderType, and looks up attribute and uniform locations once in the constructor so
 * that draw only sets state. createTextureObject makes textures for that same target. draw binds a
 * texture to unit 0 and renders a strip of two-float vertices with the caller's texture matrix.
 * release deletes the program. Every call issues GL commands, so each one needs a current GL
 * context on the calling thread, and draw has to come before release.
 */
package app.video.recorder.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;
import timber.log.Timber;

/**
 * A GLES 2 program that draws a texture through a texture matrix, either a camera (external OES)
 * texture or an ordinary 2D one.
 */
public class ShaderProgram {

    /**
     * TEXTURE_EXT selects samplerExternalOES and GL_TEXTURE_EXTERNAL_OES; the constructor's else
     * branch handles any other value as TEXTURE_2D.
     */
    public enum ShaderType {
        TEXTURE_2D,
        TEXTURE_EXT
    }

    /**
     * Both program kinds share this vertex shader. aTextureCoord is declared vec4 but fed two
     * floats per vertex, so GL fills z with 0 and w with 1. That lets the translation column of
     * uTexMatrix take effect before only xy is kept.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER_2D = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";
    /**
     * The extension directive must come first for samplerExternalOES to compile, and external
     * textures are still sampled with texture2D under that extension.
     */
    private static final String FRAGMENT_SHADER_EXT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * Used as uMVPMatrix in every draw, so positions pass through unchanged and Rectangle's
     * corners at -1 and 1 cover the whole viewport.
     */
    private static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public final ShaderType type;
    public final int textureTarget;
    /**
     * Not final because release overwrites it with -1 after deleting the program.
     */
    public int programHandle;
    private final int mvpMatrixLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int textureCoordLocation;

    public ShaderProgram(ShaderType type) {
        this.type = type;
        if (type == ShaderType.TEXTURE_EXT) {
            textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        } else {
            textureTarget = GLES20.GL_TEXTURE_2D;
            programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        }
        // A name the linked program lacks yields -1, so these locations depend on the shader
        // sources above keeping these exact identifiers.
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
    }

    /**
     * Creates a texture of this program's kind, with linear filtering and edges clamped.
     */
    public int createTextureObject() {
        // Binding the new name to textureTarget fixes its kind, so the parameters below apply to
        // this texture and stay bound to it on return.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        GLES20.glBindTexture(textureTarget, textureId);
        // Linear minification needs no mipmaps, and external OES textures accept only
        // clamp-to-edge wrapping, so these settings suit both kinds.
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textureId;
    }

    /**
     * Draws the texture over the given vertices into the bound target.
     */
    public void draw(FloatBuffer vertexBuffer, int vertexCount, float[] texMatrix,
                     FloatBuffer texCoordBuffer, int textureId) {
        // The program must be current before the glUniform calls, because uniforms are written to
        // the program in use.
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, IDENTITY_MATRIX, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Stride 8 is two 4-byte floats, matching the tightly packed x,y pairs that
        // Rectangle.createFloatBuffer produces.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        // Rectangle's four corners, in the order bottom left, bottom right, top left, top right,
        // form two triangles as a strip and fill the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        // Arrays, texture and program are unbound afterwards so later GL code on the same context
        // starts from a neutral state.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /**
     * Returns the program handle whether or not linking succeeded; a failure shows only in the
     * log. Attached shaders are only flagged by glDeleteShader and are freed when the program is
     * deleted.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Timber.e("Could not link program: %s", GLES20.glGetProgramInfoLog(program));
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * A compile status of 0 logs the shader's info log, and the handle is returned either way.
     */
    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Timber.e("Could not compile shader %s: %s", shaderType, GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
