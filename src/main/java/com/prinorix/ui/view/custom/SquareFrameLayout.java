package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that forces itself to a square aspect ratio.
 */

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures the height with the width spec so the view stays square.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for height makes the height follow the width, keeping the frame
        // square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
