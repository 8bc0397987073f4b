package app.feed.holders;

import android.widget.ImageView;

import app.feed.CommentItem;

/**
 * Card of a social item (a comment) with a more menu: the menu's delete runs onDelete and its
 * report runs onReport.
 */
public abstract class SocialItemView extends ActionCardHolder {
    public ImageView itemMore;

    public SocialItemView(Config config) {
        super(config);
        // moreView comes from the base card; itemMore is the same view under this name.
        itemMore = moreView;
    }

    public abstract <T extends CommentItem> void onDelete(T item);

    public abstract <T extends CommentItem> void onReport(T item);

    @Override
    public <T extends CommentItem> void onItemAdded(T item) {
        onDelete(item);
    }

    @Override
    public <T extends CommentItem> void onItemRemoved(T item) {
        onReport(item);
    }
}
