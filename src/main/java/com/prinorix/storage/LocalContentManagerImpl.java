/*
 * Keeps the user's favorites, playlists and recently watched items in local storage and in step
 * with the server. Favorites and playlists are fetched from the network until a fetch has been
 * stored, after which the loaded flags make later loads read the stored rows; cleanupLocalContent
 * resets the flags. Favorite ids are also kept in an in-memory set. isFavorite reads that set, and
 * add and delete use it to decide whether to call the server and post an event. Recents stay local
 * and are merged with remote recents by id.
 */
package com.prinorix.storage;

import app.storage.NoOpCallback;
import app.storage.NoOpHandler;
import app.storage.UnlistedIdPredicate;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Content;
import app.content.model.Playlist;
import app.content.model.Playable;
import app.content.model.Video;
import app.state.FreeTrialState;
import app.config.Request;
import app.event.QuietEvent;
import app.event.StringEvent;
import app.network.response.PagedResponse;
import app.network2.ApiRequests;
import app.network2.ApiClient.RequestOptions;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import e.p.a.a.i_2;

import h.a.k0.d0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;


public final class LocalContentManagerImpl implements LocalContentManager {

    private final ObjectStorage objectStorage;
    /**
     * Filled only by a stored favorites fetch and by addFavorite, so until a fetch has been stored
     * isFavorite only knows ids added in this instance.
     */
    private final Set<String> favoriteIds = new HashSet<>();

    /**
     * Each flag is set only by a successful store of a fetched list; while it is false, loads go
     * to the network.
     */
    private boolean favoritesLoaded, playlistsLoaded;

    public LocalContentManagerImpl(ObjectStorage objectStorage) {
        this.objectStorage = objectStorage;
    }

    @Override
    public void addFavorite(ContentItem item) {
        // The set check avoids a second row, server call and event for an id already known; the
        // row is keyed by the primary id, not by getId.
        if (favoriteIds.contains(item.getPrimaryId())) {
            Timber.d("content %1$s is already in favorites", item.getPrimaryId());
        } else {
            favoriteIds.add(item.getPrimaryId());
            objectStorage.addToList(PersistentList.FAVORITES, item, item.getPrimaryId());
            Timber.d("added favorite: %s", item.getPrimaryId());
            // The add request is only queued, and the method returns at once; nothing here rolls
            // back the stored row or the in-memory id if the request fails.
            ApiRequests api = (ApiRequests) App.instance.appComponent.authClient;
            Request request = api.requestConfigs.get("favorites_add");
            ApiRequest apiRequest = api.requestQueue.create(request);
            apiRequest.params.put("id", String.valueOf(item.getPrimaryId()));
            ListenerCallback<?> listener = new ListenerCallback<>(NoOpCallback.INSTANCE);
            api.prepare("favorites_add", apiRequest);
            api.requestQueue.enqueue(apiRequest, listener);
            EventBus.getDefault().post(new StringEvent(item.getPrimaryId()));
        }
    }

    @Override
    public void addPlaylist(Playlist playlist) {
        Timber.i("adding playlist %s", playlist.getId());
        objectStorage.addToList(PersistentList.PLAYLISTS, playlist);
    }

    /**
     * Looks the show up on the server and adds it to recents through onShowFound once the response
     * arrives; nothing is added if the lookup fails.
     */
    @Override
    public void addShowToRecentlyWatched(String showId) {
        ((ApiRequests) App.instance.appComponent.authClient)
                .getTvShow(showId, null, response -> onShowFound(response));
    }

    @Override
    public void addToRecentlyWatched(Playable playable) {
        // Everything passes except a video of type linear while FreeTrialState has an offer: such
        // a video gives false || false || false and is skipped, while the same video without an
        // offer passes the last test.
        final boolean isValidForAdding = !ContentType.VIDEO.matches(playable)
                || !((Video) playable).isVideoType("linear")
                || !FreeTrialState.INSTANCE.hasOffer();

        if(isValidForAdding){
            objectStorage.addToList(PersistentList.RECENTS, playable);
            EventBus.getDefault().post(new QuietEvent());
        }
    }

    @Override
    public void cleanupLocalContent() {
        // Only the flags are reset; stored rows and favoriteIds stay, so the next load fetches
        // again and replaces the stored list if that fetch stores cleanly.
        favoritesLoaded = playlistsLoaded = false;
    }

    @Override
    public void clearFavorites() {
        favoriteIds.clear();
        objectStorage.clearList(PersistentList.FAVORITES);
    }

    @Override
    public void clearLocalRecentlyWatched() {
        objectStorage.clearList(PersistentList.RECENTS);
    }

    @Override
    public void deleteFavorite(String id) {
        // The stored row is removed even when the id is not in memory, but the server call and the
        // event follow only when the set held it.
        objectStorage.deleteObject(PersistentList.FAVORITES, id);

        if (favoriteIds.remove(id)) {
            Timber.d("removed favorite: %s", id);
            ApiRequests api = (ApiRequests) App.instance.appComponent.authClient;
            Request request = api.requestConfigs.get("favorites_delete");
            ApiRequest apiRequest = api.requestQueue.create(request);
            apiRequest.params.put("id", String.valueOf(id));
            ListenerCallback<?> listener = new ListenerCallback<>(NoOpHandler.INSTANCE);
            api.prepare("favorites_delete", apiRequest);
            api.requestQueue.enqueue(apiRequest, listener);
            EventBus.getDefault().post(new StringEvent(id));

        } else {
            Timber.d("episode %1$s is not in favorites", id);
        }
    }

    @Override
    public void deletePlaylist(String id) {
        Timber.i("deleting playlist %s", id);
        objectStorage.deleteObject(PersistentList.PLAYLISTS, id);
        // The same id is also removed from recents.
        objectStorage.deleteObject(PersistentList.RECENTS, id);
        EventBus.getDefault().post(new QuietEvent());
    }

    @Override
    public List<Content> getLocalRecentlyWatched() {
        return loadStoredList(PersistentList.RECENTS);
    }

    @Override
    public boolean isFavorite(String id) {
        return favoriteIds.contains(id);
    }

    @Override
    public void loadFavorites(Request request, RequestOptions options, final ResponseCallback<Content> callback) {
        // Once a fetch has been stored, the answer comes from the stored list at once. If any
        // argument, the app component or its analyticsSink is null, nothing is fetched and the
        // callback is never called.
        if (favoritesLoaded) {
            loadLocalContent(PersistentList.FAVORITES, callback);
        } else if (request != null && options != null && callback != null
                && App.instance.appComponent != null && App.instance.appComponent.analyticsSink != null) {
            App.instance.appComponent
                    .analyticsSink
                    .fetch(request, options, response -> onFavoritesLoaded(response, callback));
        }
    }

    @Override
    public void loadPlaylists(Request request, RequestOptions options, final ResponseCallback<Content> callback) {
        if (playlistsLoaded) {
            loadLocalContent(PersistentList.PLAYLISTS, callback);
        } else {
            try {
                App.instance.appComponent
                        .analyticsSink
                        .fetch(request, options, response ->
                                onPlaylistsLoaded(response, callback)
                        );
            } catch (NullPointerException ignored) {
            }
        }
    }

    @Override
    public List<Content> mergeWithLocalRecents(List<Content> remoteRecents) {
        // Put local items on top, followed by remote items that are NOT already on the list

        List<Content> localRecents = getLocalRecentlyWatched();
        List<Content> mergedList = new ArrayList<>(localRecents);

        // Ids of the local recents, used to drop remote items already present; mergedList starts
        // as a copy in local order, newest first.
        final Set<String> localRecentIds = new HashSet<>(i_2.z0(localRecents)
                .D(Content::getId)
                .f(d0.c())
        );

        // Remote items whose ids are not in localRecentIds are appended after the local ones, in
        // their own order.
        i_2.z0(remoteRecents)
                .b(new UnlistedIdPredicate(localRecentIds))
                .a(item -> mergedList.add((Content) item));

        return mergedList;
    }

    @Override
    public void updatePlaylist(Playlist playlist) {
        objectStorage.updatePlayList(playlist);
    }

    private void loadLocalContent(PersistentList contentList, ResponseCallback<Content> callback) {
        // Items come from the stored rows, newest first; the second DataResponse2 argument is
        // null.
        final PagedResponse<Content> content = new PagedResponse<>(loadStoredList(contentList));
        Timber.i("serving %1$s from local content", contentList);
        callback.onResponse(new DataResponse2<>(content, null));
    }

    private List<Content> loadStoredList(PersistentList list){
        // Rows are sorted by created_at descending, and each row's JSON is parsed into a new
        // Content.
        return i_2.z0(objectStorage.getStoredListSortedByTimestamp(list, false))
                .D(StoredCodesObject::getSerializedObject)
                .f(d0.c());
    }

    private void onFavoritesLoaded(DataResponse2<Content> response, ResponseCallback<Content> callback) {
        // The assignment makes favoritesLoaded follow the store result, so a failed store keeps
        // the next load on the network; on success the id set is rebuilt from the fetched items'
        // primary ids.
        if (favoritesLoaded = storeContent(PersistentList.FAVORITES, response)) {
            try {
                favoriteIds.clear();

                i_2.z0(response.getOrThrow().getObjects())
                        .D(item -> ((ContentItem) item).getPrimaryId())
                        .a(favoriteIds::add);

            } catch (DataRequestException e) {
                Timber.e(e);
            }
        }
        // The callback gets the original response whether or not storing worked.
        callback.onResponse(response);
    }

    private void onPlaylistsLoaded(DataResponse2<Content> response, ResponseCallback<Content> callback) {
        playlistsLoaded = storeContent(PersistentList.PLAYLISTS, response);
        callback.onResponse(response);
    }

    private void onShowFound(DataResponse2<ContentItem> response) {
        try {
            // A failed response or an item that is not Playable is only logged.
            ContentItem item = response.getOrThrow().getFirstObject().a;
            if (item != null)
                addToRecentlyWatched((Playable) item);
        } catch (DataRequestException | ClassCastException e) {
            Timber.e(e);
        }
    }

    private boolean storeContent(PersistentList contentList, DataResponse2<Content> response) {
        boolean success = false;
        try {
            List<Content> contents = new ArrayList<>(response.getOrThrow().getObjects());
            // Stored lists are read back newest first by created_at, so the fetched list is
            // reversed before it is written.
            Collections.reverse(contents);
            // replaceList logs its own SQL errors, so success here only means getOrThrow returned
            // a list, not that the rows were written.
            objectStorage.replaceList(contentList, contents);
            success = true;
        } catch (DataRequestException e) {
            Timber.w("couldn't store playlists");
        }
        return success;
    }
}
