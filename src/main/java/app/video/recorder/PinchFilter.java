/*
 * Applies a pinch distortion around center through a GLSL fragment shader. Each coordinate is
 * moved to the -1..1 range and taken relative to the centre. An offset d becomes 0.5 x d + 0.5 x
 * smoothstep(0.25, 0.5, d) x d, so an offset of 0.2 samples at 0.1 while 0.6 stays at 0.6. f()
 * finds the center uniform after super.f(), and g() passes center on with that location.
 */
package app.video.recorder;

import android.graphics.PointF;
import android.opengl.GLES20;

import j.a.a.a.a.c_2;
import j.a.a.a.a.d_2;

public class PinchFilter extends c_2 {
    private static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    private static final String PINCH_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nuniform highp vec2 center;\n \nvoid main()\n{\n\thighp vec2 normCoord = 2.0 * textureCoordinate - 1.0;\n\thighp vec2 normCenter = 2.0 * center - 1.0;\n\t\n\tnormCoord -= normCenter;\n\tmediump vec2 s = sign(normCoord);\n\tnormCoord = abs(normCoord);\n\tnormCoord = 0.5 * normCoord + 0.5 * smoothstep(0.25, 0.5, normCoord) * normCoord;\n\tnormCoord = s * normCoord;\n\t\n\tnormCoord += normCenter;\n\t\n\tmediump vec2 textureCoordinateToUse = normCoord / 2.0 + 0.5;\n\t\n\t\n   gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse);\n}";

    public int centerLocation;
    /**
     * In texture coordinates, where 0.5, 0.5 is the image centre.
     */
    public PointF center = new PointF(0.5f, 0.5f);

    public PinchFilter() {
        super(NO_FILTER_VERTEX_SHADER, PINCH_FRAGMENT_SHADER);
    }

    @Override
    public void f() {
        super.f();
        centerLocation = GLES20.glGetUniformLocation(d, "center");
    }

    @Override
    public void g() {
        i(new d_2(this, center, centerLocation));
    }
}
