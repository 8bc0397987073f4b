/*
 * Playable content item of type IMAGE that stores an original image URL set through a setter. Its
 * accept only checks that the visitor is non-null.
 */
package app.feed;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Playable;
import app.share.ItemVisitor;

import java.util.Objects;

public class ImageItem extends ContentItem implements Playable {

    private String originalImageUrl;

    public void setOriginalImageUrl(final String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    @Override
    public void accept(final ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        return ContentType.IMAGE;
    }
}
