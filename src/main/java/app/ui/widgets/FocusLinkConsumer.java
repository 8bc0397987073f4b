/*
 * Sets a view's up and down focus targets to the ids of two neighbor views given at construction.
 */
package app.ui.widgets;

import android.view.View;

import h.a.j0.d_2;

public final class FocusLinkConsumer implements d_2<View> {

    public final View upView;
    public final View downView;

    public FocusLinkConsumer(View upView, View downView) {
        this.upView = upView;
        this.downView = downView;
    }

    @Override
    public void accept(View view) {
        // A null neighbor gives View.NO_ID, which leaves that direction to default focus search.
        int upId = upView != null ? upView.getId() : View.NO_ID;
        int downId = downView != null ? downView.getId() : View.NO_ID;

        view.setNextFocusUpId(upId);
        view.setNextFocusDownId(downId);
    }
}
