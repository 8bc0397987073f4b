/*
 * Binds a book tile. Bind shows the play button by the item view's selected state and the delete
 * button by whether BookManager reports the book as downloaded. It then attaches a remove listener
 * for the bound item.
 */
package app.feed.holders;

import android.view.View;
import android.widget.ImageView;

import com.prinorix.bookengine.BookManager;
import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;

/**
 * Book tile: the play button shows while the tile is selected, and the delete button while the
 * book is downloaded on the device.
 */
public class BookViewHolder extends RowViewHolder {
    public ImageView playButton;
    public ImageView deleteButton;

    public BookViewHolder(Config config) {
        super(config.setType(ItemType.BOOK));
        applyLayout();
        playButton = itemView.findViewById(R.id.play);
        playButton.setImageResource(R.drawable.button_play);
        deleteButton = itemView.findViewById(R.id.delete);
    }

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);
        playButton.setVisibility(itemView.isSelected() ? View.VISIBLE : View.GONE);
        updateDeleteVisibility(item.getId());
        // A new listener is made on each bind, so a click acts on the item shown now and not on
        // one the recycled holder showed before.
        deleteButton.setOnClickListener(new BookRemoveClickListener(this, item));
    }

    public final void updateDeleteVisibility(String bookId) {
        boolean isDownloaded = BookManager.getInstance().isBookDownloaded(bookId);
        deleteButton.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
    }
}
