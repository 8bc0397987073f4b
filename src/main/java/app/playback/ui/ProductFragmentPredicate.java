/*
 * Stateless shared test that returns true only for ProductOfferingFragment instances, the inputs
 * ProductFragmentMapper can cast; null returns false.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.ads.ui.ProductOfferingFragment;

public final class ProductFragmentPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof ProductOfferingFragment;
    }

    public static final ProductFragmentPredicate INSTANCE = new ProductFragmentPredicate();
}
