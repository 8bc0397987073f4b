package app.ads.ui;

import app.config.ThemeConfig;

/**
 * The theme's text colour, which the prompt's views take.
 */
public final class PromptTextFunction implements h.a.j0.g_2<ThemeConfig, String> {
    public final PromptFragment host;

    public PromptTextFunction(PromptFragment host) {
        this.host = host;
    }

    @Override
    public String apply(ThemeConfig config) {
        // The colour is passed on as the config's string, unparsed.
        return config.getTextColor();
    }
}
