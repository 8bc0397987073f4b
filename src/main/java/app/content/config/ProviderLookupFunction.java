/*
 * Returns the PlayerSettings that getSectionByType gives for the stored key;
 * UnplayedFilterConsumer uses it to look up each section's service.
 */
package app.content.config;

import app.config.PlayerSettings;
import app.model.config.ContentSections;

import h.a.j0.g_2;

public final class ProviderLookupFunction implements g_2<ContentSections, PlayerSettings> {
    public final String key;

    public ProviderLookupFunction(String str) {
        this.key = str;
    }

    @Override
    public final PlayerSettings apply(ContentSections obj) {
        return obj.getSectionByType(this.key);
    }
}
