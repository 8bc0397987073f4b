package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.form.model.FormField;

/**
 * The app's button: a vertical gradient with rounded corners, in one pair of colours while
 * enabled and another while disabled. A form button keeps the field it was built from.
 */
public class CodesButton extends AppCompatButton {
    public FormField styleHolder;

    public CodesButton(Context context) {
        super(context);
    }

    public CodesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A shadowed button looks dimmed but still takes clicks, so the form can tell what is missing.
     */
    public void setShadowed(boolean shadowed) {
        setAlpha(shadowed ? 0.5f : 1f);
    }

    public void applyStyle(int enabledTopColor, int enabledBottomColor, int disabledTopColor,
                           int disabledBottomColor, float cornerRadius) {
        StateListDrawable background = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. The disabled entry must therefore
        // come before the empty set, which matches every state.
        background.addState(new int[]{-android.R.attr.state_enabled},
                createGradient(disabledTopColor, disabledBottomColor, cornerRadius));
        background.addState(new int[0], createGradient(enabledTopColor, enabledBottomColor, cornerRadius));
        setBackground(background);
    }

    private static GradientDrawable createGradient(int topColor, int bottomColor, float cornerRadius) {
        // The gradient runs from topColor at the top to bottomColor at the bottom.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{topColor, bottomColor});
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
