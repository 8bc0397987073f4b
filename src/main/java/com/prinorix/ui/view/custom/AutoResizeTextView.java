package com.prinorix.ui.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.widgets.AutoResizeTextWatcher;

/**
 * A text view whose text size follows its text: it shrinks down to minSpValue as the text grows
 * past maxViewWidth and grows back up to maxSpValue.
 */
public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Starts at the screen width; onSizeChanged replaces it with the view's own width once the
     * view has one.
     */
    public int maxViewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public float maxSpValue;
    public float minSpValue = 6f;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The inflated text size is the largest size used.
     */
    private void init() {
        // Converts the inflated size from pixels to sp. For example, 42 px at a scaledDensity of 3
        // is 14 sp.
        maxSpValue = getTextSize() / Resources.getSystem().getDisplayMetrics().scaledDensity;
        addTextChangedListener(new AutoResizeTextWatcher(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width keeps the last known width.
        if (w > 0) {
            maxViewWidth = w;
        }
    }
}
