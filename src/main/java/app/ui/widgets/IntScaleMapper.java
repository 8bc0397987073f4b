/*
 * Scales any Number by an int factor and truncates toward zero. For example, 2.6 with factor 3
 * gives 7.
 */
package app.ui.widgets;

import h.a.j0.g_2;

public final class IntScaleMapper implements g_2<Number, Integer> {

    public final int factor;

    public IntScaleMapper(int factor) {
        this.factor = factor;
    }

    @Override
    public Integer apply(Number input) {
        return (int) (input.floatValue() * factor);
    }
}
