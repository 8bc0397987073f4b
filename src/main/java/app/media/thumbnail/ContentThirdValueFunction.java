/*
 * Singleton function that casts its input to ThemeConfig and returns the standard inline count,
 * after an int cast, as a boxed Integer; StandardThumbnailFormat.getInlineCount uses it.
 */
package app.media.thumbnail;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class ContentThirdValueFunction implements g_2 {
    public static final ContentThirdValueFunction INSTANCE = new ContentThirdValueFunction();

    public ContentThirdValueFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) ((ThemeConfig) obj).getStandardInlineCount());
    }
}
