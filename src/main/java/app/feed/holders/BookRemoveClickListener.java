/*
 * Same delete flow as the card variant but for BookViewHolder: the book is removed by the item's
 * id, after which the holder refreshes its delete visibility for that id.
 */
package app.feed.holders;

import android.view.View;

import com.prinorix.bookengine.BookManager;

import app.content.model.ContentItem;

public final class BookRemoveClickListener implements android.view.View.OnClickListener {
    public final BookViewHolder owner;
    public final ContentItem item;

    public BookRemoveClickListener(final BookViewHolder bookViewHolder, final ContentItem item) {
        this.owner = bookViewHolder;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        BookManager.getInstance().deleteBook(item.getId());
        owner.updateDeleteVisibility(item.getId());
    }
}
