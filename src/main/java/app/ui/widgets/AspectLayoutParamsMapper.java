/*
 * Builds RelativeLayout params for a 16:9 box around a height plus padding on both sides. For
 * example, height 100 with padding 10 gives a box 120 tall and (int)(120 × 16 / 9) = 213 wide.
 */
package app.ui.widgets;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import h.a.j0.g_2;

public final class AspectLayoutParamsMapper implements g_2<Integer, ViewGroup.LayoutParams> {

    public final int padding;

    public AspectLayoutParamsMapper(int padding) {
        this.padding = padding;
    }

    @Override
    public ViewGroup.LayoutParams apply(Integer height) {
        // The padded height drives the width too. The 9f makes the division floating-point, so the
        // ratio is not truncated to 1.
        return new RelativeLayout.LayoutParams((int) ((height + 2 * padding) * (16 / 9f)), height + 2 * padding);
    }
}
