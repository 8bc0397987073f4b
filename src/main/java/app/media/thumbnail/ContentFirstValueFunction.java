/*
 * Singleton function that casts its input to ThemeConfig and returns the poster inline count,
 * after an int cast, as a boxed Integer; PosterThumbnailFormat.getInlineCount uses it.
 */
package app.media.thumbnail;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class ContentFirstValueFunction implements g_2 {
    public static final ContentFirstValueFunction INSTANCE = new ContentFirstValueFunction();

    public ContentFirstValueFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) ((ThemeConfig) obj).getPosterInlineCount());
    }
}
