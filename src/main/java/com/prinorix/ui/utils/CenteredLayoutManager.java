package com.prinorix.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.w.b.o_2;

/**
 * Handy lm for scrolling RecyclerView items to the center.
 */
public class CenteredLayoutManager extends LinearLayoutManager {
    /**
     * The context argument is not used; only the orientation and reverse flag are passed on.
     */
    public CenteredLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    @Override
    public void A1(int position, int offset) {
        z = position;
        A = offset;
        d_2 savedState = B;
        if (savedState != null) {
            savedState.a = -1;
        }
        K0();
    }


    @Override
    public void W0(final RecyclerView recyclerView, RecyclerView.x state, final int position) {
        final RecyclerView.w linearSmoothScroller = new o_2(recyclerView.getContext()) {
            // Distance that moves the view's center onto the center of the box
            @Override
            public int e(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Example: box 0..1000 and view 100..300 give 500 - 200 = 300, which moves the
                // view's centre from 200 to 500.
                return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
            }

            @Override
            public float f(DisplayMetrics displayMetrics) {
                // Time per pixel in milliseconds; fixing the numerator at 400 makes the scroll
                // take longer on screens of higher density.
                return 400.0F / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.a_4 = position;
        X0(linearSmoothScroller);
    }

    public CenteredLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
