/*
 * Receives notice of comment items being added or removed.
 */
package app.share;

import app.feed.CommentItem;

public interface ItemActionHandler {
    <T extends CommentItem> void onItemAdded(T item);
    <T extends CommentItem> void onItemRemoved(T item);
}
