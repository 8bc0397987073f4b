/*
 * Callback that takes a row's item view and passes it, together with the ContentItem captured at
 * construction, to the fragment's handleItemClick; ContentSelectConsumer creates one for each
 * selection.
 */
package app.tv.detail;

import android.view.View;

import app.content.model.ContentItem;

import h.a.j0.d_2;

public final class BannerBindConsumer implements d_2<View> {
    public final BaseFocusFragment fragment;
    public final ContentItem item;

    public BannerBindConsumer(BaseFocusFragment fragment2, ContentItem contentItem) {
        this.fragment = fragment2;
        this.item = contentItem;
    }

    @Override
    public final void accept(View view) {
        this.fragment.handleItemClick(view, this.item);
    }
}
