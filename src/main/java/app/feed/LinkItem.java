/*
 * Playable content item of type LINK holding a target URL and a preview image size. getUrl returns
 * the same value as getLinkUrl.
 */
package app.feed;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Playable;
import app.share.ItemVisitor;

import java.util.Objects;

public class LinkItem extends ContentItem implements Playable {

    private String linkUrl;
    // The preview image size as "WIDTHxHEIGHT", for example "640x480".
    private String imageSize;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getUrl() {
        return getLinkUrl();
    }

    /**
     * The string is stored as given; its WIDTHxHEIGHT form is not checked here.
     */
    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public void accept(final ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        return ContentType.LINK;
    }
}
