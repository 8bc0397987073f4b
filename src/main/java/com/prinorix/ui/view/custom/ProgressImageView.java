package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A subclass of {@link AppCompatImageView} that can handle display a progress between 0 and 100 on
 * its content. It does this by flipping the image between color and grayscale at the gradient set
 * from the progress.
 */

public class ProgressImageView extends AppCompatImageView {
    /**
     * Expected in 0..100; 100 or more draws normally with no gray part.
     */
    public int progress;

    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect clipRect;

    public Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap progressBitmap;
    public Canvas progressCanvas;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        grayPaint.setColorFilter(filter);
        this.clipRect = new Rect();
        this.clipRect.top = 0;
        // The view has no size yet inside the constructor, so these are 0; draw sets the real
        // bounds.
        this.clipRect.bottom = getHeight();
        this.clipRect.left = 0;
        this.clipRect.right = getWidth();
    }

    /**
     * Method used for displaying the canvas.
     * <p>
     * For each render, this will put the canvas into a bitmap and then draw the bitmap as a layer -
     * then draw a grayscale copy over the part beyond the progress.
     *
     * @param canvas Passed in to draw up to a progress level with a gray filter
     */
    @Override
    public void draw(Canvas canvas) {
        // Allocates a new full-size bitmap on every frame while progress is under 100. A view with
        // no width or height has nothing to gray, and createBitmap would throw, so it draws
        // normally.
        if (progress < 100 && getWidth() > 0 && getHeight() > 0) {
            progressBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            progressCanvas = new Canvas();
            progressCanvas.setBitmap(progressBitmap);

            super.draw(progressCanvas);

            canvas.drawBitmap(progressBitmap, 0, 0, bitmapPaint);

            clipRect.bottom = getHeight();
            // Grayscale starts at the progress fraction of the width; e.g. width 200 at progress
            // 30 grays x 60 to 200.
            clipRect.left = (int) ((((float) getWidth()) / 100f) * progress);
            clipRect.right = getWidth();

            // The colored copy is already drawn underneath; this redraws only the region right of
            // the progress through the desaturating paint.
            canvas.drawBitmap(progressBitmap, clipRect, clipRect, grayPaint);
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Set to 0 for grayscale and 100 for color.
     *
     * @param progress a progress marker.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
