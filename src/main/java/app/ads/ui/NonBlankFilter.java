/*
 * Predicate that accepts a String only when TextUtils.isEmpty reports it is neither null nor
 * zero-length, so whitespace-only text still passes.
 */
package app.ads.ui;

import android.text.TextUtils;

public final class NonBlankFilter implements h.a.j0.n_2 {
    public static final NonBlankFilter INSTANCE = new NonBlankFilter();

    public NonBlankFilter()
    {
        super();
    }

    @Override
    public boolean a(Object value)
    {
        String text = (String)value;
        int i = BaseAdFragment.NO_AD;
        return !TextUtils.isEmpty(text);
    }
}
