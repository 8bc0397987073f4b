/*
 * Timestamped content item of type HASHTAG whose child count is read as a string from the JSON key
 * "child_count".
 */
package app.feed;

import app.content.model.ContentType;
import app.share.ItemVisitor;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class HashtagItem extends TimestampedItem {

    @SerializedName("child_count")
    private String children;

    public String getChildren() {
        // A missing count reads as "0"; a stored value is returned without any check that it is
        // numeric.
        return children == null ? "0" : children;
    }

    @Override
    public void accept(final ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        return ContentType.HASHTAG;
    }
}
