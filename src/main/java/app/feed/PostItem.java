/*
 * Comment item of type POST that adds social statistics and display options. It also offers
 * aliases: author for the user info, text for the body and items for the inherited getPackages
 * result.
 */
package app.feed;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.UserProfile;
import app.share.ItemVisitor;

import java.util.List;
import java.util.Objects;

public class PostItem extends CommentItem {

    private SocialStats social;
    private DisplayOptions displayOptions;

    public SocialStats getSocial() {
        // Creates empty stats on first access and keeps them, so later changes such as comment
        // counts stay on this post.
        if (social == null) {
            social = new SocialStats();
        }
        return social;
    }

    // The names the post cell reads these by.
    public SocialStats getStats() {
        return getSocial();
    }

    public UserProfile getAuthor() {
        return getUserInfo();
    }

    public String getText() {
        return getBody();
    }

    public List<ContentItem> getItems() {
        return getPackages();
    }

    public DisplayOptions getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public void accept(final ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        return ContentType.POST;
    }
}
