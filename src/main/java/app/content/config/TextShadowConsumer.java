/*
 * Applies the theme's text shadow to one TextView. It needs a non-null view and a non-blank shadow
 * color, and it does nothing when the shadow alpha is exactly 0. Otherwise it sets a shadow with
 * the theme radius and the same offset on both axes.
 */
package app.content.config;

import android.graphics.Color;
import android.widget.TextView;

import app.config.ThemeConfig;
import app.share.DimensionUtils;

import h.a.j0.d_2;

public final class TextShadowConsumer implements d_2 {
    public final TextView view;

    public TextShadowConsumer(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void accept(Object obj) {
        ThemeConfig themeConfig = (ThemeConfig) obj;
        if (this.view != null && !DimensionUtils.isBlank(themeConfig.getTextShadowColor())) {
            int color = themeConfig.getTextShadowColorValue();
            // The theme alpha is blended into the color through applyAlpha, and the result is what
            // setShadowLayer receives.
            if (themeConfig.getTextShadowAlpha() != 0.0f) {
                int shadowColor = DimensionUtils.applyAlpha(color, themeConfig.getTextShadowAlpha());
                float offset = themeConfig.getTextShadowOffset();
                // Opaque black when the computed color is zero
                this.view.setShadowLayer(themeConfig.getTextShadowRadius(), offset, offset, shadowColor == 0 ? Color.BLACK : shadowColor);
            }
        }
    }
}
