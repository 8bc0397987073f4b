package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;

import app.share.DimensionUtils;

import com.prinorix.ui.view.custom.CodesFieldLayout;

/**
 * A layout that shows two outlines: a standard outline, and a highlighted one when in focus
 */
public class FocusableFieldLayout extends CodesFieldLayout {

    public int focusColor = Color.WHITE;

    public FocusableFieldLayout(Context context) {
        super(context);
    }

    @Override
    public Drawable buildBackground() {
        // Build our background drawable
        StateListDrawable background = new StateListDrawable();

        // Create our highlighted background
        int[] focusState = { android.R.attr.state_focused };
        GradientDrawable focusBackground = createRoundedDrawable(fillColor, cornerRadius, strokeWidth, strokeColor);
        // Half the border width on top of the normal stroke marks the focused state.
        focusBackground.setStroke(DimensionUtils.getBorderWidth() / 2, focusColor);

        background.addState(focusState, focusBackground);

        // Default state: shrinking down available space so borders can be drawn in the highlighted state
        GradientDrawable defaultBackground = createRoundedDrawable(fillColor, cornerRadius, strokeWidth, strokeColor);
        // Default-state inset by the same half border, so the thicker focus stroke fits without a
        // change in layout size.
        InsetDrawable insetDefault = new InsetDrawable(defaultBackground, DimensionUtils.getBorderWidth() / 2);

        // An empty state set matches any state, so this must be added after the focused one.
        background.addState(new int[0], insetDefault);

        return background;
    }

    public void setFocusParameters(int focusStrokeColor) {
        this.focusColor = focusStrokeColor;

        // Trigger a rebuild
        editText.setBackground(buildBackground());
    }

    @Override
    public void setTextViewHeight(int newHeight) {
        // Force extra height for the focused state
        super.setTextViewHeight(newHeight + DimensionUtils.getBorderWidth());
    }
}
