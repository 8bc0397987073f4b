/*
 * Mapper that resolves a ContextualValue against the host fragment's current context; getContext
 * is null while the fragment is detached.
 */
package app.ads.ui;

import app.core.ui.common.ContextualValue;

import h.a.j0.g_2;

public final class ProvidedContextMapper implements g_2 {
    public ProvidedContextMapper(PromptFragment host) {
        this.host = host;
    }

    @Override
    public final Object apply(final Object detailExchange) {
        return ((ContextualValue) detailExchange).resolve(this.host.getContext());
    }

    public final PromptFragment host;
}
