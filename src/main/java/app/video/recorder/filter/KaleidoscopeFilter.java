/*
 * A fragment-shader filter on c_2 with a pass-through vertex shader; all of the effect is in the
 * fragment shader.
 */
package app.video.recorder.filter;

import j.a.a.a.a.c_2;

/**
 * Kaleidoscope: the image around the centre folded into six mirrored wedges.
 */
public class KaleidoscopeFilter extends c_2 {

    private static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    /**
     * Angles fold into 0° to 60° while radius is kept: 150° and 90° both become 30°. The corner
     * (1,1), radius 0.707 at 45°, folds to 15° and lands at (1.18, 0.68), clamped to (1.0, 0.68).
     */
    private static final String KALEIDOSCOPE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\n\nconst highp float PI = 3.14159265;\nconst highp float WEDGE = PI / 3.0;\n\nvoid main()\n{\nhighp vec2 centred = textureCoordinate - 0.5;\nhighp float radius = length(centred);\nhighp float angle = mod(atan(centred.y, centred.x), 2.0 * WEDGE);\nangle = abs(angle - WEDGE);\nhighp vec2 folded = 0.5 + radius * vec2(cos(angle), sin(angle));\ngl_FragColor = texture2D(inputImageTexture, clamp(folded, 0.0, 1.0));\n}\n";

    public KaleidoscopeFilter() {
        super(NO_FILTER_VERTEX_SHADER, KALEIDOSCOPE_FRAGMENT_SHADER);
    }
}
