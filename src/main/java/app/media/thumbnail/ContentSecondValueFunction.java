/*
 * Singleton function that casts its input to ThemeConfig and returns the square inline count,
 * after an int cast, as a boxed Integer; SquareThumbnailFormat.getInlineCount uses it.
 */
package app.media.thumbnail;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class ContentSecondValueFunction implements g_2 {
    public static final ContentSecondValueFunction INSTANCE = new ContentSecondValueFunction();

    public ContentSecondValueFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) ((ThemeConfig) obj).getSquareInlineCount());
    }
}
