package messages.frequency;

import app.content.model.ContentItem;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable message option with a title, a link and attached content items, filled by
 * deserialization.
 */
public class Option implements Serializable {
    private String title;
    private List<ContentItem> objects;
    private String link;

    public ContentItem getFirstObject() {
        // A null or empty list gives null, not an exception.
        return objects != null && objects.size() > 0 ? objects.get(0) : null;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
