/*
 * Shows the soft keyboard for the edit text inside a CodesFieldLayout and returns true; the view
 * must be a CodesFieldLayout, or the cast throws.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import h.a.j0.g_2;

public final class FocusApplyFunction implements g_2<View,Boolean> {
    public final FormFragment.FormKeyHandler keyHandler;

    public FocusApplyFunction(FormFragment.FormKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public final Boolean apply(View v) {
        keyHandler.getFragment().imm.showSoftInput(((CodesFieldLayout)v).getEditText(), 0);
        return true;
    }
}
