/*
 * Prepares each view it receives for the form fragment: it attaches the fragment's shared key
 * listener, then applies the fragment's view styling.
 */
package app.form;

import android.view.View;

public final class KeyListenerConsumer implements h.a.j0.d_2 {
    public final FormFragment handler;

    public KeyListenerConsumer(FormFragment handler) {
        this.handler = handler;
    }

    @Override public final void accept(Object view) {
        FormFragment handler = this.handler;
        View v = (View) view;
        v.setOnKeyListener(handler.keyListener);
        handler.applyViewStyle(v);
    }
}
