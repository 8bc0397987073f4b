/*
 * Builds one button per offering option at run time, styled with the body style and the fragment's
 * accent colour. Each button gets the fragment's margin on every side and is appended to the
 * options container.
 */
package app.ads.ui;

import android.widget.Button;
import android.widget.LinearLayout;

import app.cue.model.BaseCue;
import app.share.DimensionUtils;
import app.share.UiHelper;

/**
 * Adds a button for each option of the offering to its options row; pressing one runs the option.
 */
public final class ChoiceButtonAdder implements h.a.j0.d_2 {
    public final ProductOfferingFragment fragment;

    public ChoiceButtonAdder(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        BaseCue option = (BaseCue) value;
        Button button = new Button(fragment.optionsContainer.getContext());
        // Width 0 with weight 1 shares the row equally, so three options each get a third of its
        // width.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        button.setText(option.getText());
        // The option's text keeps its own case.
        button.setAllCaps(false);
        DimensionUtils.styleView(button, ThemeColors.getBodyStyle(), fragment.accentColor);
        UiHelper.setAllMargins(button, fragment.margin);
        button.setOnClickListener(new ProductOfferingClickListener(fragment, option));
        fragment.optionsContainer.addView(button);
    }
}
