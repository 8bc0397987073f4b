/*
 * Function that turns a ContentItem into an OptionItem whose value is that item.
 */
package app.ui.detail;

import app.content.model.ContentItem;

import h.a.j0.g_2;
import h.a.t;

public final class OptionItemMapper implements g_2 {
    public final VideoDetailFragment fragment;

    public OptionItemMapper(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final Object apply(Object obj) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        ContentItem contentItem = (ContentItem) obj;
        // The association title is passed through OptionTitleFormatter. When the resulting field a
        // is null, OptionTitleSupplier builds the text from the association type instead.
        t title = t.h(contentItem.getAssociationTitle()).f(new OptionTitleFormatter(videoDetailFragment));
        OptionTitleSupplier fallback = new OptionTitleSupplier(videoDetailFragment, contentItem);
        Object value = title.a;
        String text = (String) (value == null ? fallback.get() : value);
        return new OptionItem<>(text, contentItem);
    }
}
