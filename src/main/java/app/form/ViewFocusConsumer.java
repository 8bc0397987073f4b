/*
 * Gives each received view the shelf fragment's shared key listener and makes the view unable to
 * take focus, both normally and in touch mode.
 */
package app.form;

import android.view.View;

public final class ViewFocusConsumer implements h.a.j0.d_2 {
    public final ShelfFragment owner;

    public ViewFocusConsumer(ShelfFragment owner) {
        this.owner = owner;
    }

    @Override public final void accept(Object view) {
        ShelfFragment owner = this.owner;
        View v = (View) view;
        v.setOnKeyListener(owner.keyListener);
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
    }
}
