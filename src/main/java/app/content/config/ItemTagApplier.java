/*
 * Marks each ContentItem as coming from launch parameters and returns the same item; the stored
 * tag is set as its modifier only when the tag is non-null and non-empty.
 */
package app.content.config;

import app.content.model.ContentItem;

import h.a.j0.g_2;

public final class ItemTagApplier implements g_2 {
    public final String tag;

    public ItemTagApplier(String str) {
        this.tag = str;
    }

    @Override
    public final Object apply(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        contentItem.setFromLaunchParameters(true);
        String str = this.tag;
        if (str != null && str.length() > 0) {
            contentItem.setModifier(this.tag);
        }
        return contentItem;
    }
}
