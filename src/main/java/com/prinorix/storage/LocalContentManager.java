/*
 * Declares local storage for recently watched content, favorites and playlists, along with
 * cleanupLocalContent. Favorites and playlists are loaded through a ResponseCallback rather than
 * returned, while recently watched lists and favorite checks return directly.
 */
package com.prinorix.storage;

import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.Playable;
import app.content.model.Playlist;
import app.config.Request;
import app.network2.ApiClient;
import app.network2.ResponseCallback;

import java.util.List;

public interface LocalContentManager {

    List<Content> getLocalRecentlyWatched();

    List<Content> mergeWithLocalRecents(List<Content> items);

    void addToRecentlyWatched(Playable content);

    void clearLocalRecentlyWatched();

    void loadFavorites(Request request, ApiClient.RequestOptions requestOptions, ResponseCallback<Content> callback);

    /**
     * Favorites are checked and deleted by string id but added as a ContentItem.
     */
    boolean isFavorite(String id);

    void addFavorite(ContentItem content);

    void deleteFavorite(String id);

    void clearFavorites();

    void loadPlaylists(Request request, ApiClient.RequestOptions requestOptions, ResponseCallback<Content> callback);

    void deletePlaylist(String id);

    void addPlaylist(Playlist playlist);

    void updatePlaylist(Playlist playlist);

    void cleanupLocalContent();

    void addShowToRecentlyWatched(String showId);
}
