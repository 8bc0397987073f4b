/*
 * Draws a thin vertical line across the full view height at each position in cueFractions, where
 * each fraction of the view width becomes an x coordinate.
 */
package com.prinorix.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.share.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class CueProgressOverlay extends View {

    public List<Float> cueFractions = new ArrayList<>();
    public Paint linePaint;

    public CueProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setColor(0x88000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DimensionUtils.dpToPx(2));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float fraction : cueFractions) {
            int width = getWidth();
            // Fraction 0.25 on a 400px width gives x 100; the cast truncates, and fractions
            // outside 0 to 1 land outside the view.
            int x = (int)(width * fraction);
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }
    }
}
