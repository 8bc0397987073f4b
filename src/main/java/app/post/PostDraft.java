/*
 * Immutable, serializable draft of a post: body, post type, a repost item, a category, a link and
 * an attachment list. All of them are passed in once through the constructor and read back through
 * getters. The constructor takes the body before the post type, so the two strings must be given
 * in that order.
 */
package app.post;

import app.feed.CategoryItem;
import app.feed.LinkItem;
import app.feed.PostItem;
import media.attachment.Attachment;

import java.io.Serializable;
import java.util.List;

public class PostDraft implements Serializable {

    private final String postType;

    private final String body;

    private final PostItem repostItem;

    private final CategoryItem category;

    private final LinkItem link;

    private final List<Attachment> attachments;

    public PostDraft(final String body, final String postType, final PostItem repostItem,
                     final CategoryItem category, final LinkItem link,
                     final List<Attachment> attachments) {
        this.body = body;
        this.postType = postType;
        this.repostItem = repostItem;
        this.category = category;
        this.link = link;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through getAttachments.
        this.attachments = attachments;
    }

    public String getBody() {
        return body;
    }

    public String getPostType() {
        return postType;
    }

    public PostItem getRepostItem() {
        return repostItem;
    }

    public CategoryItem getCategory() {
        return category;
    }

    public LinkItem getLink() {
        return link;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
