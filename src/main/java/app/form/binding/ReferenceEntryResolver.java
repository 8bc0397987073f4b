/*
 * Consumer that rewrites a map entry's reference value in place with the injector's resolution of
 * the stripped key; the map must support setValue, and unknown keys become the bare key.
 */
package app.form.binding;

import java.util.Map;
import java.util.Objects;

import java8.util.function.Consumer;

public final class ReferenceEntryResolver implements Consumer {
    public final ResourceInjector injector;

    public ReferenceEntryResolver(final ResourceInjector injector) {
        this.injector = injector;
    }

    @Override
    public final void accept(final Object o) {
        final ResourceInjector injector = this.injector;
        ((Map.Entry)o).setValue(Objects.requireNonNull(injector).resolveKey(PlistLoader.stripReferenceKey((String)((Map.Entry)o).getValue())));
    }
}
