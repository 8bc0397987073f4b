/*
 * Paints a help screen over the player. It draws a dark scrim, tinted left and right tap zones
 * with accent-colored edge bands, a top-to-bottom gradient shade, centered multi-line help text, a
 * rotated arrow in the left zone and a next label with its own arrow in the right zone. The
 * constructor reads colors, the text offset, the label gap and the shadow from the player theme
 * settings into paints and fields. onSizeChanged derives every rectangle and drawable bound from
 * the view size, and onDraw only paints them, so the layout changes only when the size does.
 */
package com.prinorix.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.share.DimensionUtils;
import app.share.FontManager;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import h.a.t;

public class LoopHelpOverlay extends View {

    public String helpText;
    public Paint textPaint;

    public int textColor;
    /**
     * Baseline y of the first help-text line, taken from the theme's nav background height.
     */
    public int textTopOffset;
    public Paint highlightPaint;
    public Paint fillPaint;
    public Rect leftBandRect;
    public Rect leftPanelRect;
    public Rect rightPanelRect;
    public Paint dimPaint;

    public int accentColor;
    public Rect dividerRect;
    public Drawable arrowDrawable;
    public Rect arrowBounds;
    public Point arrowCenter;

    public Paint shadePaint;

    public Paint labelPaint;

    public String nextLabel;
    public Drawable nextArrowDrawable;
    public Rect nextArrowBounds;
    /**
     * Horizontal space between the end of the next label and its arrow.
     */
    public int labelGap;

    public Rect textBounds;
    public Point labelPosition;

    public t<ThemeConfig> settings;

    public LoopHelpOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.settings = ConfigurationManager.getPlayerSettings();

        fillPaint = new Paint();

        dimPaint = new Paint();

        highlightPaint = new Paint();

        leftBandRect = new Rect();
        dividerRect = new Rect();
        leftPanelRect = new Rect();
        rightPanelRect = new Rect();

        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint();
        labelPaint = new Paint();

        arrowDrawable = context.getResources().getDrawable(R.drawable.help_overlay_arrow);
        arrowBounds = new Rect();
        arrowCenter = new Point();

        // A second getDrawable call gives a separate Drawable instance, so the two arrows can hold
        // different bounds.
        nextArrowDrawable = context.getResources().getDrawable(R.drawable.help_overlay_arrow);
        nextArrowBounds = new Rect();

        textBounds = new Rect();
        labelPosition = new Point();

        labelGap = settings.f(ThemeConfig::getEdgeMargin).j(0);
        accentColor = settings.f(ThemeConfig::getAppColor).j(0);
        textColor = settings.f(ThemeConfig::getTextColorValue).j(0);
        textTopOffset = settings.f(ThemeConfig::getNavBackgroundHeight).j(0);

        fillPaint.setColor(accentColor);
        // The left zone uses the 0.2 variant of the accent color and the right zone the 0.3
        // variant; the bands use the plain accent color.
        dimPaint.setColor(DimensionUtils.withAlpha(accentColor,0.2f));
        highlightPaint.setColor(DimensionUtils.withAlpha(accentColor,0.3f));

        FontManager.StyleSpec styleSpec = App.instance.component.fontManager().getDefaultStyle();

        textPaint.setTypeface(styleSpec.typeface);
        textPaint.setTextSize(DimensionUtils.dpToPx(28));
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.setTypeface(styleSpec.typeface);
        labelPaint.setTextSize(DimensionUtils.dpToPx(28));
        labelPaint.setColor(textColor);

        // Only textPaint gets a shadow, and only when the text color counts as light; labelPaint
        // is never shadowed.
        if (DimensionUtils.isLightColor(textColor)) {
            int shadowColor = settings.f(ThemeConfig::getShadowColor).j(0);
            float shadowOpacity = settings.f(ThemeConfig::getShadowOpacity).j(0.0F);
            // An opacity of zero leaves the theme shadow color unchanged instead of making it
            // fully transparent.
            if (shadowOpacity != 0.0F) {
                shadowColor = DimensionUtils.applyOpacity(shadowColor, shadowOpacity);
            }
            int shadowRadius = settings.f(ThemeConfig::getShadowRadius).j(0);
            float shadowOffset = settings.f(ThemeConfig::getShadowOffset).j(0.0f);
            textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
        }

        helpText = getContext().getString(R.string.tap_left_right_navigate);
        nextLabel = getContext().getString(R.string.next);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // color over everything
        canvas.drawColor(0x88000000);

        // bands
        canvas.drawRect(leftPanelRect, dimPaint);
        // Zones are drawn first so the bands sit on top of their edges; the gradient shade then
        // covers all of them.
        canvas.drawRect(rightPanelRect, highlightPaint);
        canvas.drawRect(leftBandRect, fillPaint);
        canvas.drawRect(dividerRect, fillPaint);

        // shadow
        canvas.drawPaint(shadePaint);

        // help text

        String text = helpText;
        int x = getWidth() / 2;
        int y = (int) textTopOffset;
        // Each line is centered on x by the CENTER align and moves down by one line height; with
        // ascent -26 and descent 7, y steps 33px per line.
        for (String line: text.split("\n")) {
            canvas.drawText(line, x, y, textPaint);
            y += -textPaint.ascent() + textPaint.descent();
        }

        // arrow
        canvas.save();
        // The arrow bounds are centered on arrowCenter, so rotating about it flips the arrow in
        // place; save and restore keep the rotation off the next label.
        canvas.rotate(180, arrowCenter.x, arrowCenter.y);
        arrowDrawable.draw(canvas);
        canvas.restore();

        // next
        canvas.drawText(nextLabel, labelPosition.x, labelPosition.y, labelPaint);
        // This arrow is drawn unrotated, at the bounds set in onSizeChanged.
        nextArrowDrawable.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // width is the thickness of each accent band.
        int width = DimensionUtils.dpToPx(4);
        int arrowSize = DimensionUtils.dpToPx(30);
        int arrowOffset = arrowSize / 2;
        int vCenter = getHeight() / 2;

        // bands

        leftPanelRect.top = 0;
        leftPanelRect.bottom = getHeight();
        leftPanelRect.left = 0;
        // The left zone covers the first 20% of the width and its band starts at that edge; on
        // 1000px the zone is 0 to 200 and the band begins at 200.
        leftPanelRect.right = (int) (getWidth() * 0.2f);

        leftBandRect.top = 0;
        leftBandRect.bottom = getHeight();
        leftBandRect.left = (int) (getWidth() * 0.2f);
        leftBandRect.right = leftBandRect.left + width;

        rightPanelRect.top = 0;
        rightPanelRect.bottom = getHeight();
        // The right zone and its divider start at half the width, 500 on a 1000px view.
        rightPanelRect.left = (int) (getWidth() * 0.5f);
        rightPanelRect.right = getRight();

        dividerRect.top = 0;
        dividerRect.bottom = getHeight();
        dividerRect.left = rightPanelRect.left;
        dividerRect.right = dividerRect.left + width;

        // shade
        shadePaint.setShader(new LinearGradient(0, 0, 0, getBottom(), Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));

        // arrow
        arrowCenter.x = leftPanelRect.right / 2;
        arrowCenter.y = vCenter;
        arrowBounds.left = arrowCenter.x - arrowOffset;
        arrowBounds.right = arrowBounds.left + arrowSize;
        arrowBounds.top = arrowCenter.y - arrowOffset;
        arrowBounds.bottom = arrowBounds.top + arrowSize;
        arrowDrawable.setBounds(arrowBounds);

        // next label
        textPaint.getTextBounds(nextLabel, 0, nextLabel.length(), textBounds);
        int labelWidth = textBounds.right - textBounds.left;
        int labelHeight = textBounds.bottom - textBounds.top;
        int totalWidth = labelWidth + arrowSize;
        // Centers label plus arrow in the right zone: width 1000, zone from 500, totalWidth 160
        // gives x = 1000 - 250 - 80 = 670. labelGap is added after this, so it shifts the arrow
        // right.
        labelPosition.x = getWidth() - (getWidth() - rightPanelRect.left) / 2 - totalWidth / 2;
        // The baseline sits half the text height below the vertical center, so the glyphs straddle
        // mid height.
        labelPosition.y = vCenter + labelHeight / 2;
        nextArrowBounds.left = labelPosition.x + labelWidth + labelGap;
        nextArrowBounds.right = nextArrowBounds.left + arrowSize;
        // The arrow top is placed 25dp above the label baseline.
        nextArrowBounds.top = labelPosition.y - DimensionUtils.dpToPx(25);
        nextArrowBounds.bottom = nextArrowBounds.top + arrowSize;
        nextArrowDrawable.setBounds(nextArrowBounds);
    }

}
