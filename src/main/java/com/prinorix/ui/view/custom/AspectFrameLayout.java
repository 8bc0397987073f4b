package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps a width to height ratio: the side the parent leaves free is measured
 * from the fixed one.
 */
public class AspectFrameLayout extends FrameLayout {
    public double aspectRatio;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width divided by height; zero or less lets the layout measure as a plain FrameLayout.
     */
    public void setAspectRatio(double aspectRatio) {
        // Only a changed ratio asks for a new layout, so setting the same value again costs
        // nothing.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // With a fixed height and a free width, the width is derived from the height. For
            // example, a height of 540 at a ratio of 16/9 gives a width of 960.
            if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) Math.round(height * aspectRatio), MeasureSpec.EXACTLY);
            } else if (width > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) Math.round(width / aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
