package app.feed;

import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.Objects;

public class PostItem extends CommentItem {

    private SocialStats social;

    /**
     * Created on first access and stored, so later changes to it persist on this post.
     */
    public SocialStats getSocial() {
        if (social == null) {
            social = new SocialStats();
        }
        return social;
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
