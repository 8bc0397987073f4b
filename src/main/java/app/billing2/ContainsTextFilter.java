/*
 * Maps a product to Boolean.TRUE when its permissions contain the stored text and to Boolean.FALSE
 * otherwise, yielding a value rather than filtering.
 */
package app.billing2;

import app.content.model.product.Product;

import h.a.j0.g_2;

public final class ContainsTextFilter implements g_2 {
    public final String text;

    public ContainsTextFilter(String str) {
        this.text = str;
    }

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Product) obj).getPermissions().contains(this.text));
    }
}
