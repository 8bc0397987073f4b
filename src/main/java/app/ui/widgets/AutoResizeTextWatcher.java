/*
 * After each edit, steps the text size of an AutoResizeTextView one sp at a time until the text
 * fits the view's usable width, keeping within the view's min and max sp settings. Sizes are tried
 * on a separate Paint, so the view is resized only once, at the end.
 */
package app.ui.widgets;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

import app.share.DimensionUtils;

import com.prinorix.ui.view.custom.AutoResizeTextView;

/**
 * Extension to resize the text of a input box as one types.
 */
public class AutoResizeTextWatcher implements TextWatcher {

    public final AutoResizeTextView view;

    public AutoResizeTextWatcher(AutoResizeTextView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Usable width is the view's configured maximum minus its horizontal padding. For example,
        // 300 with 10 on each side gives 280.
        int targetWidth = view.maxViewWidth - view.getPaddingRight() - view.getPaddingLeft();

        Paint paint = new Paint();
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Turns the view's pixel size back into sp so the loops can step in whole sp units.
        // setTextSize(float) later reads the result as sp.
        float spValue = view.getTextSize() / scaledDensity;

        paint.setTextSize(DimensionUtils.spToPx(spValue));
        String str = view.getText().toString();

        float currWidth = paint.measureText(str);

        // Text is too big, reduce
        if (currWidth >= targetWidth) {

            // This keeps shrinking while the size is above the maximum, even once the text already
            // fits.
            while (currWidth > targetWidth || spValue > view.maxSpValue) {

                // Below the minimum, the size is clamped and the loop stops, even if the text is
                // still too wide.
                if (spValue < view.minSpValue) {
                    spValue = view.minSpValue;
                    break;
                }

                spValue = spValue - 1;
                paint.setTextSize(DimensionUtils.spToPx(spValue));

                currWidth = paint.measureText(str);
            }

        }
        // Text is too small, enlarge
        else {

            while (currWidth < targetWidth &&
                    spValue <= view.maxSpValue) {

                spValue = spValue + 1;
                paint.setTextSize(DimensionUtils.spToPx(spValue));

                currWidth = paint.measureText(str);
            }

            // The loop stops one step past the fit, or past the maximum, so one sp is taken back.
            // If 15 sp is too narrow and 16 sp reaches the target, the result is 15.
            spValue = spValue - 1;
        }

        view.setTextSize(spValue);
    }
}
