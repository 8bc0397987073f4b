/*
 * Observes content item updates and swaps the updated item into the fragment's item adapter
 * wherever an entry has the same primary id, notifying the adapter for each changed position.
 * Updates are ignored when the adapter does not exist yet, when the item is null or has an empty
 * primary id, or when it is a video of type linear.
 */
package app.tv.detail;

import android.text.TextUtils;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.content.rows.ItemListAdapter;
import app.ui.browse.BaseItemsFragment;

import java.util.Iterator;

public final class ItemReplacer implements androidx.lifecycle.Observer {
    public final BaseFocusFragment fragment;

    public ItemReplacer(BaseFocusFragment baseFocusFragment) {
        this.fragment = baseFocusFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseItemsFragment baseItemsFragment = this.fragment;
        ContentItem contentItem = (ContentItem) obj;
        if (baseItemsFragment.adapter != null) {
            ContentType contentType = ContentType.VIDEO;
            boolean z = contentType.matches(contentItem) && ((Video) contentItem).isVideoType("linear");
            if (!z) {
                ItemListAdapter adapter = baseItemsFragment.adapter;
                if (contentItem != null && !TextUtils.isEmpty(contentItem.getPrimaryId())) {
                    String primaryId = contentItem.getPrimaryId();
                    for (Iterator iterator = adapter.items.iterator(); iterator.hasNext();) {
                        ContentItem current = (ContentItem) iterator.next();
                        if (primaryId.equals(current.getPrimaryId())) {
                            // indexOf finds the first entry equal to current, normally current's
                            // own position. set keeps the list size unchanged, so the iterator
                            // continues without a structural change.
                            int indexOf = adapter.items.indexOf(current);
                            if (indexOf != -1) {
                                adapter.items.set(indexOf, contentItem);
                                adapter.notifyItemChanged(indexOf);
                            }
                        }
                    }
                }
            }
        }
    }
}
