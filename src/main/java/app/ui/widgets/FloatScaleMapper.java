/*
 * Scales each Float input by a fixed factor in apply. Factor 0.5 turns 8 into 4.
 */
package app.ui.widgets;

import h.a.j0.g_2;

public final class FloatScaleMapper implements g_2<Float, Float> {

    public final float factor;

    public FloatScaleMapper(float factor) {
        this.factor = factor;
    }

    @Override
    public Float apply(Float input) {
        return input * factor;
    }
}
