/*
 * Singleton function that casts its input to ThemeConfig and returns the widescreen inline count,
 * after an int cast, as a boxed Integer; WidescreenThumbnailFormat.getInlineCount uses it.
 */
package app.media.thumbnail;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class ContentFourthValueFunction implements g_2 {
    public static final ContentFourthValueFunction INSTANCE = new ContentFourthValueFunction();

    public ContentFourthValueFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) ((ThemeConfig) obj).getWidescreenInlineCount());
    }
}
