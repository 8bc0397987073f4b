/*
 * Function object that requires a non-null ThemeConfig input, throwing otherwise, and then always
 * returns false.
 */
package app.feed.holders;

import app.config.ThemeConfig;

import h.a.j0.g_2;

import java.util.Objects;

public final class ResultToFalseFunction implements g_2 {
    public static final ResultToFalseFunction INSTANCE = new ResultToFalseFunction();
    @Override
    public final Object apply(Object it) {
        Objects.requireNonNull((ThemeConfig) it);
        return Boolean.FALSE;
    }
}
