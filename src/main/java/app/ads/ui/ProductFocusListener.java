/*
 * Focus handler for offering views, chosen by view tag. A product list item clicks itself on any
 * focus change, and a single product view animates its focus state.
 */
package app.ads.ui;

import android.view.View;

import java.util.Objects;

public final class ProductFocusListener implements View.OnFocusChangeListener {
    public ProductFocusListener(ProductOfferingFragment host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ProductOfferingFragment fragment = this.host;
        Objects.requireNonNull(fragment);
        if("item_product_view".equals(v.getTag())) {
            if(hasFocus) {
                // Gaining focus makes this item the target when focus moves up from the featured
                // container.
                fragment.featuredContainer.setNextFocusUpId(v.getId());
            }
            v.performClick();
        } else if("single_product_view".equals(v.getTag())){
            fragment.animateFocus(v, hasFocus);
        }
    }

    public final ProductOfferingFragment host;
}
