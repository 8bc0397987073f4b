/*
 * Predicate that keeps map entries whose value is a ::key:: reference; a non-String value fails
 * the cast.
 */
package app.form.binding;

import java.util.Map;

import java8.util.function.Predicate;

public final class ReferenceEntryFilter implements Predicate {
    public static final ReferenceEntryFilter INSTANCE;

    static {
        INSTANCE = new ReferenceEntryFilter();
    }

    @Override
    public final boolean test(final Object o) {
        return PlistLoader.isReferenceKey((String)((Map.Entry)o).getValue());
    }
}
