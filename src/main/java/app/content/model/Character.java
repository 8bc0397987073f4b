/*
 * Content item of the character type; accepting a visitor only checks that it is non-null and
 * calls no handler method on it.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

public class Character extends ContentItem {
    @Override
    public void accept(ItemVisitor v) {
        Objects.requireNonNull(v);
    }

    @Override
    public ContentType getType() {
        return ContentType.CHARACTER;
    }
}
