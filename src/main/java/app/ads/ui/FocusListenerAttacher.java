/*
 * Mapping step that sets the host fragment's onItemFocusChanged as the focus-change listener on
 * the View it receives, then returns that same View so later steps can keep using it.
 */
package app.ads.ui;

import android.view.View;

import h.a.j0.g_2;

public final class FocusListenerAttacher implements g_2 {
    public final ProductOfferingFragment host;

    public FocusListenerAttacher(ProductOfferingFragment host)
    {
        super();
        this.host = host;
    }

    @Override
    public Object apply(Object value) {
        ProductOfferingFragment host = this.host;
        View view = (View)value;
        view.setOnFocusChangeListener(host::onItemFocusChanged);
        return (Object)view;
    }
}
