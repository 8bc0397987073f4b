/*
 * Contract for content that exposes a list of groups, as collections and playlists do.
 */
package app.content.model;

import java.util.List;

public interface Grouped {
    List<Group> getGroups();
}
