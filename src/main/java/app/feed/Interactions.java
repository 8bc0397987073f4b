/*
 * Serializable group of four interaction states: reaction, bookmark, comment and share. Each has*
 * method is true only when its state exists and that state's display flag is true. Each is*Enabled
 * method returns the matching has* result, so "displayed" and "enabled" are the same test.
 */
package app.feed;

import java.io.Serializable;

public class Interactions implements Serializable {

    private InteractionState reaction;

    private InteractionState bookmark;

    private InteractionState comment;

    private InteractionState share;

    public boolean hasReaction() {
        return reaction != null && reaction.isDisplayed();
    }

    public boolean hasBookmark() {
        return bookmark != null && bookmark.isDisplayed();
    }

    public boolean hasComment() {
        return comment != null && comment.isDisplayed();
    }

    public boolean hasShare() {
        return share != null && share.isDisplayed();
    }

    public boolean isReactionsEnabled() {
        return hasReaction();
    }

    public boolean isBookmarkEnabled() {
        return hasBookmark();
    }

    public boolean isCommentsEnabled() {
        return hasComment();
    }

    public boolean isSharesEnabled() {
        return hasShare();
    }

    public static class InteractionState implements Serializable {
        private Boolean display;

        public boolean isDisplayed() {
            // A null display flag counts as not displayed.
            return display == null ? false : display;
        }
    }
}
