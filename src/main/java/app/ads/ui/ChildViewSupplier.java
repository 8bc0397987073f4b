/*
 * Returns the child view at the given index of the owning fragment's options container; an index
 * outside the container's children gives null.
 */
package app.ads.ui;

import h.a.j0.i_2;

public final class ChildViewSupplier implements i_2 {
    public final ProductOfferingFragment owner;

    public ChildViewSupplier(
            ProductOfferingFragment focusBinding) {
        this.owner = focusBinding;
    }

    @Override
    public final Object a(int index) {
        return this.owner.optionsContainer.getChildAt(index);
    }
}
