/*
 * On click, deletes the book with the item's id through the BookManager singleton, then asks the
 * owning card holder to update its delete control for that same id.
 */
package app.feed.holders;

import android.view.View;

import com.prinorix.bookengine.BookManager;

import app.content.model.ContentItem;

public final class BookDeleteClickListener implements android.view.View.OnClickListener {
    public final BookCardHolder owner;
    public final ContentItem item;

    public BookDeleteClickListener(final BookCardHolder owner, final ContentItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        BookManager.getInstance().deleteBook(item.getId());
        owner.updateDeleteVisibility(item.getId());
    }
}
