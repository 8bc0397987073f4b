/*
 * Fills its bounds with equal horizontal bands, top to bottom, one per color. Any rows left over
 * after the division are painted in the last color.
 */
package app.ui.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A custom drawable that fills its bounds with horizontal stripes, one per input color
 */
public class StripedColorDrawable extends Drawable {

    /**
     * Must be non-empty, since its length divides the height.
     */
    public int[] colors;

    public StripedColorDrawable(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        Paint paint = new Paint();

        // For example, height 10 with 3 colors gives 3-pixel bands covering rows 0–8.
        int stripeWidth = height / colors.length;
        int strayPixels = height % colors.length;

        for(int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Bands are drawn from the canvas origin at 0, not from bounds.left or bounds.top.
            canvas.drawRect(0, i * stripeWidth, width, (i + 1) * stripeWidth, paint);
        }

        if (strayPixels > 0) {
            // The paint still holds the last color, so in the example the one stray row 9 extends
            // the bottom band.
            canvas.drawRect(0, colors.length * stripeWidth, width, colors.length * stripeWidth + strayPixels, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
