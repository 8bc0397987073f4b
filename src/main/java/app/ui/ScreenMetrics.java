package app.ui;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.share.DimensionUtils;

/**
 * Tile sizes taken from the theme, in pixels.
 */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    /**
     * Side of the square character tile: the theme's character thumbnail width.
     */
    public static int characterTileSize() {
        // The theme width is in dp and the result is in pixels, so it changes with screen density.
        return DimensionUtils.dpToPx((Integer) ConfigurationManager.getPlayerSettings().f(ThemeConfig::getCharacterThumbWidth).j(0));
    }
}
