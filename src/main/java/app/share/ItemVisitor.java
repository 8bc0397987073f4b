/*
 * Visitor base with one abstract handler for each of Playlist, Collection2, ShowItem and Video; a
 * subclass must implement all four.
 */
package app.share;

import app.content.model.Collection2;
import app.content.model.Playlist;
import app.content.model.ShowItem;
import app.content.model.Video;

public abstract class ItemVisitor {

    public abstract void handleStructure(Playlist playlist);

    public abstract void handleRecord(Collection2 collection);

    public abstract void handleSnapshot(ShowItem showItem);

    public abstract void handleNode(Video video);

}
