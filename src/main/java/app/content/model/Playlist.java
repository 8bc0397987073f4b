/*
 * Playable content group of the playlist type with a total duration and a list of groups; visitors
 * are dispatched to handleStructure. The duration is a raw long with no unit conversion applied
 * here.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.List;

public class Playlist extends ContentGroup implements Playable, Grouped {
    private long totalDuration;
    private List<Group> groups;

    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public void accept(ItemVisitor v) {
        v.handleStructure(this);
    }

    @Override
    public List<Group> getGroups() {
        return groups;
    }

    @Override
    public ContentType getType() {
        return ContentType.PLAYLIST;
    }
}
