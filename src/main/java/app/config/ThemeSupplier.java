package app.config;

import app.share.DimensionUtils;
import java8.util.Optional;
import java8.util.function.Supplier;

/**
 * Supplies the theme's text colour, empty when the theme sets none.
 */
public final class ThemeSupplier implements Supplier<Optional<Integer>> {
    public final ThemeConfig theme;

    public ThemeSupplier(ThemeConfig theme) {
        this.theme = theme;
    }

    @Override
    public Optional<Integer> get() {
        // Empty when the theme sets no text colour, and parseColor only runs on a value that is
        // present.
        return Optional.ofNullable(theme.getTextColor()).map(DimensionUtils::parseColor);
    }
}
