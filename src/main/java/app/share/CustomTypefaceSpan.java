/*
 * Span that draws text in a given typeface and fakes bold or italic on the paint when the paint's
 * current style has them but the new typeface does not.
 */
package app.share;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(FontManager.StyleSpec style) {
        super("");
        this.typeface = style.typeface;
    }

    public CustomTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    /**
     * Style bits in the old typeface but missing from tf are emulated. For example, old
     * bold-italic (3) with a bold tf leaves 2, so only the -0.25 skew is applied. A null old
     * typeface counts as style 0, but tf must not be null.
     */
    public static void applyTypeface(Paint paint, Typeface tf) {
        Typeface firstTf = paint.getTypeface();
        int oldStyle = firstTf == null ? 0 : firstTf.getStyle();
        int deserves = (oldStyle & (~tf.getStyle()));
        if ((deserves & Typeface.BOLD) != 0)
            paint.setFakeBoldText(true);
        if ((deserves & Typeface.ITALIC) != 0)
            paint.setTextSkewX(-0.25f);

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
