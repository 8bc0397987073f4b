package app.ads.ui;

import com.prinorix.app.App;

import app.share.FontManager;

/**
 * The text styles of the offering screen: its headers take the primary style, its body text the
 * secondary one.
 */
public final class ThemeColors {
    /**
     * Static lookups only; each call reads the styles from the app component anew.
     */
    private ThemeColors() {
    }

    public static FontManager.StyleSpec getHeaderStyle() {
        return App.instance.appComponent.getFontManager().getPrimaryStyle();
    }

    public static FontManager.StyleSpec getBodyStyle() {
        return App.instance.appComponent.getFontManager().getSecondaryStyle();
    }
}
