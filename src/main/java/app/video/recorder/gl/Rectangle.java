package app.video.recorder.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The full-frame rectangle drawn as a triangle strip, with its texture coordinates turned by the
 * camera rotation.
 */
public final class Rectangle {

    /** Corners in strip order: bottom left, bottom right, top left, top right. */
    static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public enum RectangleVariant {
        /**
         * Each pair is the texture coordinate of the corner at the same place in
         * FULL_RECTANGLE_COORDS. A quarter turn moves every corner's coordinate one step round the
         * square.
         */
        FULL_RECTANGLE(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}),
        FULL_RECTANGLE_90(new float[]{1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f}),
        FULL_RECTANGLE_180(new float[]{1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f}),
        FULL_RECTANGLE_270(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f});

        public final FloatBuffer vertexBuffer;
        public final FloatBuffer texCoordBuffer;
        /**
         * Two floats per corner: 8 / 2 = 4 vertices.
         */
        public final int vertexCount = FULL_RECTANGLE_COORDS.length / 2;

        RectangleVariant(float[] texCoords) {
            this.vertexBuffer = createFloatBuffer(FULL_RECTANGLE_COORDS);
            this.texCoordBuffer = createFloatBuffer(texCoords);
        }
    }

    private Rectangle() {
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // A direct buffer in native byte order, as glVertexAttribPointer requires. It uses 4 bytes
        // per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        // The position is rewound so GL reads from the first value.
        buffer.position(0);
        return buffer;
    }
}
