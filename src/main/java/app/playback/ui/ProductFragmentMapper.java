/*
 * Stateless shared mapper casting a Fragment to ProductOfferingFragment; non-null inputs that
 * ProductFragmentPredicate rejects throw ClassCastException.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.ads.ui.ProductOfferingFragment;

public final class ProductFragmentMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object value) {
        return (ProductOfferingFragment) ((Fragment) value);
    }

    public static final ProductFragmentMapper INSTANCE = new ProductFragmentMapper();
}
