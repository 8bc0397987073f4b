/*
 * Installs a focus-change listener, built from the held fragment, on the view it receives, and
 * returns that same view.
 */
package app.ads.ui;

import android.view.View;

import h.a.j0.g_2;

public final class FocusAttacher implements g_2 {

    public final ProductOfferingFragment binding;

    public FocusAttacher(ProductOfferingFragment binding) {
        this.binding = binding;
    }

    @Override
    public final Object apply(Object obj) {
        View view = (View) obj;
        view.setOnFocusChangeListener(new ProductFocusListener(binding));
        return view;
    }

}
