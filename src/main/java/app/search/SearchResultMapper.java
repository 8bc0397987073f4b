/*
 * Maps each search item by casting it from Content to Video through a shared stateless instance; a
 * non-Video item throws ClassCastException.
 */
package app.search;

import app.content.model.Content;
import app.content.model.Video;

import h.a.j0.g_2;

public final class SearchResultMapper implements g_2 {
    public static final SearchResultMapper INSTANCE = new SearchResultMapper();
    @Override
    public Object apply(Object o) {
        Content content = (Content) o;
        return (Video) content;
    }
}
