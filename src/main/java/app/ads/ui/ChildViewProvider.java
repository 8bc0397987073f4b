/*
 * Returns the child view at the given index of the host fragment's products layout; getChildAt
 * yields null for an index outside the range.
 */
package app.ads.ui;

public final class ChildViewProvider implements h.a.j0.i_2 {
    public ChildViewProvider(ProductOfferingFragment host) {
        this.host = host;
    }

    @Override
    public final Object a(final int index) {
        return this.host.productsLayout.getChildAt(index);
    }

    public final ProductOfferingFragment host;
}
