/*
 * Accepts a view only when it is a CodesFieldLayout with its editable flag set; this keeps no
 * state, so one shared instance is used.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import h.a.j0.n_2;

public final class FocusableFieldPredicate implements n_2<View> {
    public static final FocusableFieldPredicate INSTANCE = new FocusableFieldPredicate();

    @Override
    public final boolean a(View view) {
        return view instanceof CodesFieldLayout && ((CodesFieldLayout) view).editable;
    }
}
