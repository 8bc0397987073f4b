/*
 * Predicate that accepts a ParamProvider when its paramNames contains the keyword given at
 * construction; any other input type throws ClassCastException.
 */
package app.network2;

import app.net.request.ParamProvider;

import h.a.j0.n_2;

public final class KeywordFilter implements n_2 {
    public final String keyword;

    public KeywordFilter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final boolean a(Object obj) {
        return ((ParamProvider) obj).paramNames.contains(this.keyword);
    }
}
