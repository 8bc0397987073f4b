/*
 * Adds the content item held by PlaylistItemsFragment to the playlist whose row was clicked. On
 * click it takes the fragment from the holder's PlaylistFragmentListener and builds a
 * "playlists_add" request that names the clicked playlist as parent and the fragment's item as id.
 * The JSON answer goes through JsonResponseCallback to AddToPlaylistCallback. Nothing happens when
 * the holder has no listener.
 */
package app.playlist;

import android.view.View;

import com.prinorix.app.App;

import app.content.model.ContentItem;
import app.content.model.Playlist;
import app.config.Request;
import app.net.request.ApiRequest;
import app.net.request.JsonResponseCallback;
import app.network2.ApiRequests;
import app.network2.ApiRequests;

import java.util.Objects;
import timber.log.Timber;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final PlaylistAdapter.ViewHolder holder;
    public final ContentItem item;

    @Override
    public final void onClick(View view) {
        PlaylistAdapter.ViewHolder holder = this.holder;
        ContentItem contentItem = this.item;
        PlaylistAdapter.PlaylistItemListener listener = holder.listener;
        // The listener is set in onCreateViewHolder and must be a PlaylistFragmentListener, as the
        // cast below requires.
        if (listener != null) {
            PlaylistItemsFragment fragment = ((PlaylistFragmentListener) listener).fragment;
            Objects.requireNonNull(fragment);
            Timber.d("OnClick");
            // The bound item must be a Playlist; any other content type fails this cast.
            ContentItem playlist = (Playlist) contentItem;
            ApiRequests apiRequests = App.instance.appComponent.apiRequests;
            String parentId = playlist.getId();
            // playlistId holds the id of the item to add, taken from the fragment's arguments, not
            // the id of a playlist.
            String itemId = fragment.playlistId;
            AddToPlaylistCallback callback = new AddToPlaylistCallback(fragment);
            ApiRequests requests = (ApiRequests) apiRequests;
            Request request = requests.requestConfig.getRequest("playlists_add");
            ApiRequest apiRequest = requests.client.createRequest(request);
            apiRequest.params.put("parent_id", String.valueOf(parentId));
            // Unlike CreatePlaylistDialogListener, which sends parent_name to the same endpoint,
            // this request names an existing parent by id and type.
            apiRequest.setParameter("parent_type", "playlist");
            apiRequest.params.put("id", String.valueOf(itemId));
            JsonResponseCallback callbackAdapter = new JsonResponseCallback(callback);
            requests.prepareRequest("playlists_add", apiRequest);
            requests.client.execute(apiRequest, callbackAdapter);
        }
    }

    public PlaylistItemClickListener(PlaylistAdapter.ViewHolder viewHolder, ContentItem contentItem) {
        this.holder = viewHolder;
        this.item = contentItem;
    }
}
