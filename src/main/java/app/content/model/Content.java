/*
 * Common contract for content: visitor dispatch, an id and a content type.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.io.Serializable;

public interface Content extends Serializable {
    void accept(ItemVisitor v);

    String getId();

    ContentType getType();
}
