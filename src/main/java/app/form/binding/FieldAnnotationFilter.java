/*
 * Stream predicate that keeps only reflected fields carrying @PlistKey; any non-Field element
 * fails the cast.
 */
package app.form.binding;

import java.lang.reflect.Field;

import java8.util.function.Predicate;

public final class FieldAnnotationFilter implements Predicate {
    public static final FieldAnnotationFilter INSTANCE;

    static {
        INSTANCE = new FieldAnnotationFilter();
    }

    @Override
    public final boolean test(final Object o) {
        return ((Field) o).isAnnotationPresent(PlistKey.class);
    }
}
