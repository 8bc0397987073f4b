/*
 * Holder for book cards. It binds a content item and rounds its layout. The delete button shows
 * only when BookManager reports the book as downloaded, and that button is wired to a
 * BookDeleteClickListener for the same item.
 */
package app.feed.holders;

import android.view.View;
import android.widget.ImageView;

import com.prinorix.bookengine.BookManager;
import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;

public class BookCardHolder extends BaseItemView {
    public ImageView playButton;
    public ImageView deleteButton;

    public BookCardHolder(Config config) {
        super(config.setType(ItemType.BOOK));
        this.playButton = itemView.findViewById(R.id.play);
        this.playButton.setImageResource(R.drawable.button_play);
        deleteButton = itemView.findViewById(R.id.delete);
    }

    @Override
    public void bind(int position, ContentItem o) {
        super.bind(position, o);

        applyRoundedLayout(itemView.findViewById(R.id.item_layout));

        updateDeleteVisibility(o.getId());
        deleteButton.setOnClickListener(new BookDeleteClickListener(this, o));
    }

    /**
     * The download state is read on each call, so a repeat call refreshes the button.
     */
    public final void updateDeleteVisibility(String bookId) {
        boolean isDownloaded = BookManager.getInstance().isBookDownloaded(bookId);
        deleteButton.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
    }
}
