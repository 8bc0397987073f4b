/*
 * Timestamped content item of type NOTIFICATION that lists the content items it refers to, read
 * from the JSON key "subject".
 */
package app.feed;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.ItemVisitor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationItem extends TimestampedItem {

    @SerializedName("subject")
    private List<ContentItem> subjects;

    public List<ContentItem> getSubjects() {
        // With no list, each call returns a new empty ArrayList, so items added to it are not
        // kept.
        return subjects == null ? new ArrayList<>() : subjects;
    }

    @Override
    public void accept(final ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        return ContentType.NOTIFICATION;
    }
}
