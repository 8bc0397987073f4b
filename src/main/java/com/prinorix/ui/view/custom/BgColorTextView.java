/*
 * Paints a rounded background in onDraw before the text, so the text sits on top. bgPaint and
 * bgRadius are read again on each draw.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn over a rounded rectangle of bgPaint's colour, with corners of bgRadius.
 */
public class BgColorTextView extends AppCompatTextView {
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float bgRadius;
    private final RectF bounds = new RectF();

    public BgColorTextView(Context context) {
        super(context);
    }

    public BgColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same rectangle is reset from the current size on each draw, so nothing is allocated
        // per frame. Changes to bgPaint or bgRadius show on the next redraw.
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, bgRadius, bgRadius, bgPaint);
        super.onDraw(canvas);
    }
}
