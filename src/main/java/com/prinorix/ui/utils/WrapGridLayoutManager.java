package com.prinorix.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that lays out each item outside the first column right after
 * the width of the item before it, measured from the left padding.
 */
public class WrapGridLayoutManager extends GridLayoutManager {
    public WrapGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        int offset = 0;
        int pos = getPosition(child);
        // Items at a column index of zero, and position zero or below, keep the left padding as
        // their left edge.
        if (pos % getSpanCount() == 0 || pos <= 0) { // first column or first item
            super.layoutDecoratedWithMargins(child, getPaddingLeft(), top, right, bottom);
            return;
        }
        // The left edge is shifted by the width of the previous adapter position's view only, not
        // the total of all earlier items in the row.
        offset = findViewByPosition(pos - 1).getWidth();
        super.layoutDecoratedWithMargins(child, offset + getPaddingLeft(), top, right, bottom);
    }
}
