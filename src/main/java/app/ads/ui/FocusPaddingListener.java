/*
 * Sets equal padding on all four sides of a view whenever its focus changes: none while the view
 * reports itself focused, otherwise 10dp converted to pixels. The decision reads view.isFocused()
 * rather than the hasFocus argument.
 */
package app.ads.ui;

import android.view.View;

import app.share.DimensionUtils;

public final class FocusPaddingListener implements View.OnFocusChangeListener {
    public final ChoiceAdFragment fragment;

    // a focused view drops its padding
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int t_value;
        if (view.isFocused()) {
            t_value = 0;
        } else {
            t_value = DimensionUtils.dpToPx(10.0F);
        }
        view.setPadding(t_value, t_value, t_value, t_value);
    }

    public FocusPaddingListener(ChoiceAdFragment choiceAdFragment) {
        this.fragment = choiceAdFragment;
    }
}
