package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import app.share.DimensionUtils;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

import h.a.t;

/**
 * <p>
 * An {@link AspectFrameLayout} with rounded corners, an optional shadow, an optional inner border
 * and a border drawn while the view is selected.
 */
public class RoundRectLayout extends AspectFrameLayout {
    public Paint backgroundPaint;
    public Paint shadowPaint;
    public Paint selectedBorderPaint;
    public Paint innerBorderPaint;

    public boolean disableEffects;

    /**
     * Kept in pixels; setCornerRadius converts from dp.
     */
    public float cornerRadius;

    public final RectF contentBounds = new RectF();
    public final RectF innerBounds = new RectF();
    public final RectF selectedBounds = new RectF();
    public final Path clipPath = new Path();

    public int strokeColor;

    public int innerBorderWidth = 0;

    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int shadowRadius = 0;

    public float innerBorderInset = 0f;
    public float selectedBorderInset = 0f;
    public float innerCornerRadius = 0f;

    public t<ThemeConfig> settingsSource = ConfigurationManager.getPlayerSettings();

    public boolean supportSelectedBorder = true;
    public boolean supportBorder = true;

    public RoundRectLayout(Context context) {
        super(context);
        initPaints();
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    // Helper method for init for padding and effects.
    public final void initPaints() {
        strokeColor = settingsSource.f(ThemeConfig::getFocusBorderColor).j(Color.TRANSPARENT);
        // When effects are disabled the background and shadow paints stay null, so
        // setShadowPadding and draw must skip them.
        disableEffects = settingsSource.f(ThemeConfig::isDisableContentImageShadows).j(Boolean.FALSE);

        setCornerRadius(0f);

        if (!disableEffects) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.FILL);

            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Software layer so the shadow layer of the paint is drawn.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        }

        setWillNotDraw(false);
        {
            selectedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            selectedBorderPaint.setColor(strokeColor);
            selectedBorderPaint.setStyle(Paint.Style.STROKE);
            selectedBorderPaint.setStrokeWidth(DimensionUtils.getFocusBorderWidth());
            if (selectedBorderPaint != null) {
                // Half the stroke width keeps the stroke inside the bounds; it is only inset when
                // corners are rounded.
                selectedBorderInset = cornerRadius > 0 ? selectedBorderPaint.getStrokeWidth() * .5f : 0f;
            }
        }
    }

    /**
     * Thickness is in pixels, unlike the dp values used elsewhere. Bounds are computed in
     * onSizeChanged, so a call after layout takes effect only on the next size change.
     */
    public void setInnerBorder(@ColorInt int color, int thickness) {
        this.innerBorderWidth = thickness;
        innerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerBorderPaint.setColor(color);
        innerBorderPaint.setStyle(Paint.Style.STROKE);
        innerBorderPaint.setStrokeWidth(innerBorderWidth);
        innerBorderInset = cornerRadius > 0 ? innerBorderPaint.getStrokeWidth() * .5f : 0f;
    }

    /**
     * Set a uniform padding with a color on all sides.
     *
     * @param color The color to use on the padding.
     * @param size  The size of the padding on all sides in dps.
     */
    public void setUniformPadding(@ColorInt int color, int size) {
        // Size is in dp.
        setShadowPadding(color, size, size, size, size);
    }

    /**
     * Sets a padding that is a color on all four sides.
     *
     * @param color  The color to use on the padding.
     * @param left   The size of the padding to use on the left side of the layout in dps.
     * @param top    The size of the padding to use on the top side of the layout in dps.
     * @param right  The size of the padding to use on the right side of the layout in dps.
     * @param bottom The size of the padding to use on the bottom side of the layout in dps.
     */
    public void setShadowPadding(@ColorInt int color, int left, int top, int right, int bottom) {
        if (!disableEffects) {
            paddingLeft = DimensionUtils.dpToPx(left);
            paddingTop = DimensionUtils.dpToPx(top);
            paddingRight = DimensionUtils.dpToPx(right);
            paddingBottom = DimensionUtils.dpToPx(bottom);
            // Blur radius is the largest of the four paddings, e.g. 4, 8, 4, 2 dp gives the px
            // value of 8 dp.
            shadowRadius = Math.max(Math.max(Math.max(paddingTop, paddingLeft), paddingRight), paddingBottom);

            // Set shadow dark and background 0.25 alpha
            backgroundPaint.setColor(Color.argb(Color.alpha(color) / 4, Color.red(color), Color.green(color), Color.blue(color)));
            // Only takes effect on later size changes, since contentBounds use these paddings in
            // onSizeChanged.
            shadowPaint.setColor(color);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setShadowLayer((float) shadowRadius, 0.0f, 0.0f, color);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Without a size the bounds are never set, so drawing falls back to the plain view.
        if ((getWidth() <= 0) || (getHeight() <= 0)) {
            super.draw(canvas);
            return;
        }

        boolean shouldRoundCorners = cornerRadius > 0;
        boolean shouldDrawShadow = !disableEffects && shadowRadius > 0;

        if (shouldRoundCorners || shouldDrawShadow) {
            if (shouldDrawShadow) {
                // Shadow is drawn before clipping so the blur outside the rounded rect stays
                // visible.
                canvas.drawRoundRect(contentBounds, cornerRadius, cornerRadius, shadowPaint);
            }
            // Clips the children and background to the rounded content area.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
        if (innerBorderWidth > 0 && supportBorder) {
            canvas.drawRoundRect(innerBounds, innerCornerRadius, innerCornerRadius, innerBorderPaint);
        }
        // Draw selected border inside the drawn view when selected.
        if (supportSelectedBorder && isSelected()) {
            // Uses the inner radius (80% of the corner radius) for both borders.
            canvas.drawRoundRect(selectedBounds, innerCornerRadius, innerCornerRadius, selectedBorderPaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Bounds are inset by the shadow padding so the shadow has room around the content.
        if (viewWidth > 0 && viewHeight > 0) {
            contentBounds.left = paddingLeft + 0;
            contentBounds.top = paddingTop + 0;
            contentBounds.right = viewWidth - 0 - paddingRight;
            contentBounds.bottom = viewHeight - 0 - paddingBottom;
            clipPath.reset();
            clipPath.addRoundRect(contentBounds, cornerRadius, cornerRadius, Path.Direction.CW);
            innerBounds.left = paddingLeft + 0 + innerBorderInset;
            innerBounds.top = paddingTop + 0 + innerBorderInset;
            innerBounds.right = viewWidth - (paddingRight + 0 + innerBorderInset);
            innerBounds.bottom = viewHeight - (paddingBottom + 0 + innerBorderInset);
            // Align selected border to the view content
            selectedBounds.left = paddingLeft + 0 + selectedBorderInset;
            selectedBounds.top = paddingTop + 0 + selectedBorderInset;
            selectedBounds.right = viewWidth - (paddingRight + 0 + selectedBorderInset);
            selectedBounds.bottom = viewHeight - (paddingBottom + 0 + selectedBorderInset);
        }
    }

    /**
     * Called from initPaints before selectedBorderPaint exists, which is why it null-checks;
     * initPaints then recomputes the inset itself.
     */
    public void setCornerRadius(float cornerRadiusDp) {
        cornerRadius = DimensionUtils.dpToPx(cornerRadiusDp);
        if (cornerRadius > 0) {
            if (selectedBorderPaint != null) {
                // SRC_IN draws the border only where content already has pixels, so it follows the
                // rounded shape.
                selectedBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
        }
        innerCornerRadius = cornerRadius * .8f;
        if (selectedBorderPaint != null) {
            selectedBorderInset = cornerRadius > 0 ? selectedBorderPaint.getStrokeWidth() * .5f : 0f;
        }
    }

    /**
     * Sets whether the inner border is drawn.
     *
     * @param supportBorder {@code true} to draw the inner border
     */
    public void setSupportBorder(boolean supportBorder) {
        this.supportBorder = supportBorder;
    }

    /**
     * Sets whether the border is drawn while the view is selected.
     *
     * @param supportSelectedBorder {@code true} to draw the selected border
     */
    public void setSupportSelectedBorder(boolean supportSelectedBorder) {
        this.supportSelectedBorder = supportSelectedBorder;
    }
}
