/*
 * Focus listener with the same behaviour as FieldFocusListener: on gaining focus it copies the
 * layout's field id to the form fragment, and a loss of focus leaves the stored id untouched.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

public final class FieldFocusTracker implements View.OnFocusChangeListener {
    public final AbstractFormFragment fragment;
    public final CodesFieldLayout layout;

    public FieldFocusTracker(AbstractFormFragment fragment, CodesFieldLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override public final void onFocusChange(View view, boolean hasFocus) {
        AbstractFormFragment fragment = this.fragment;
        CodesFieldLayout layout = this.layout;
        // remember the field that currently has focus
        if (hasFocus) {
            fragment.focusedFieldId = layout.fieldId;
        }
    }
}
