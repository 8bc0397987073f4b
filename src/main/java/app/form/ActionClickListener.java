/*
 * Click listener that makes the owning form fragment recompute its submit state, whatever view was
 * clicked.
 */
package app.form;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final AbstractFormFragment fragment;

    public ActionClickListener(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        this.fragment.updateSubmitState();
    }
}
