/*
 * Content group of the collection type that exposes its list of groups and dispatches visitors to
 * handleRecord. The media field has no accessor here and plays no part in either path.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.List;

public class Collection2 extends ContentGroup implements Grouped {

    private MediaSource media;
    private List<Group> groups;

    @Override
    public void accept(ItemVisitor v) {
        v.handleRecord(this);
    }

    @Override
    public List<Group> getGroups() {
        return groups;
    }

    @Override
    public ContentType getType() {
        return ContentType.COLLECTION;
    }
}
