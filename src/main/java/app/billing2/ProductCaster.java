/*
 * Casts a content item to Product; an item of any other ContentItem type throws
 * ClassCastException.
 */
package app.billing2;

import app.content.model.ContentItem;
import app.content.model.product.Product;

import h.a.j0.g_2;

public final class ProductCaster implements g_2 {
    public static final ProductCaster INSTANCE = new ProductCaster();

    @Override
    public final Object apply(Object obj) {
        return (Product) ((ContentItem) obj);
    }
}
