/*
 * Supplier that builds an option title from the item's association type when the item has no
 * usable association title.
 */
package app.ui.detail;

import app.content.model.ContentItem;
import posts.WatchType;

import com.rcs.socialclub.tv.R;

import h.a.j0.o_2;

public final class OptionTitleSupplier implements o_2 {
    public final VideoDetailFragment fragment;
    public final ContentItem item;

    public OptionTitleSupplier(VideoDetailFragment fragment, ContentItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    public final Object get() {
        VideoDetailFragment videoDetailFragment = this.fragment;
        ContentItem contentItem = this.item;
        // The resource id comes from the WatchType found by the association type's name, mapped
        // through getTitle, with R.string.more_info given to j. That string is then inserted into
        // option_title.
        return videoDetailFragment.getString(R.string.option_title,
                videoDetailFragment.getString(((Integer) WatchType.findByName(contentItem.getAssociationType()).f(WatchType::getTitle).j(Integer.valueOf(R.string.more_info))).intValue()));
    }
}
