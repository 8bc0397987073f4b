/*
 * Function that reads the field value named by key from an AnnotatedConfig, for mapping an
 * optional config.
 */
package app.form.binding;

import app.config.AnnotatedConfig;

import java8.util.function.Function;

public final class KeyLookupFunction implements Function
{
    public final String key;

    public KeyLookupFunction(final String key) {
        this.key = key;
    }

    @Override
    public final Object apply(final Object o) {
        return ((AnnotatedConfig)o).getFieldValue(this.key);
    }
}
