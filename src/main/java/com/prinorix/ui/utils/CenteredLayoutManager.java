/*
 * LinearLayoutManager whose smooth scrolls stop with the target item centred in the list rather
 * than aligned to an edge; every other behaviour comes from the superclass.
 */
package com.prinorix.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Handy lm for scrolling RecyclerView items to the center.
 */
public class CenteredLayoutManager extends LinearLayoutManager {
    /**
     * The context, orientation and reverse flag are passed on.
     */
    public CenteredLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
    }


    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // A new scroller is built for each request and started with the requested position as its
        // target.
        final LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Distance that moves the view's center onto the center of the box
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Box centre minus view centre: with a box from 0 to 1000 and the view at 100 to
                // 300 this gives 500 - 200 = 300, so the view moves 300 px and its centre lands on
                // 500. snapPreference is ignored.
                return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds spent per pixel scrolled, scaled by screen density; at 320 dpi each
                // pixel takes 1.25 ms.
                return 400.0F / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public CenteredLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
