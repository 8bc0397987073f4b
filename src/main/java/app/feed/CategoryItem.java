/*
 * Content item of type CATEGORY with a color string. Accepting a visitor only checks that it is
 * non-null and calls nothing on it.
 */
package app.feed;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.Objects;

public class CategoryItem extends ContentItem {

    private String color;

    public String getColor() {
        return color;
    }

    @Override
    public void accept(final ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        return ContentType.CATEGORY;
    }
}
