/*
 * Returns the link of a content item that must be a NewsItem. Any other item type throws
 * ClassCastException, so only news items may be passed in.
 */
package app.tv.detail;

import app.content.model.ContentItem;
import app.content.model.NewsItem;

import h.a.j0.g_2;

public final class ShowEpisodeMapper implements g_2 {
    public static final ShowEpisodeMapper INSTANCE = new ShowEpisodeMapper();

    @Override
    public final Object apply(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        int i2 = TVSectionFragment.DEFAULT_ROW;
        return ((NewsItem) contentItem).getLink();
    }
}
