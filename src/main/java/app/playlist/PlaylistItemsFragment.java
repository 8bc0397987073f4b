/*
 * Lists the playlists inside AddToPlaylistFragment so that one can be picked for the item passed
 * in "param_object". Binding the footer in PlaylistAdapter calls onAction, which sends the
 * "playlists" request. PlaylistsLoadCallback then fills the adapter, and clicks on its rows send
 * add requests that use playlistId.
 */
package app.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.ui.browse.BaseItemsFragment;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.config.Request;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.network2.ApiRequests;
import app.network2.ApiRequests;

/*
 *  Fragment displaying the playlists
 */
public class PlaylistItemsFragment extends BaseItemsFragment {
    /**
     * Id of the content item to add, not of a playlist; it is null when the arguments or the item
     * are missing, and the click listener then sends it as "null".
     */
    public String playlistId;

    /*
     *  Request data
     */
    @Override
    public void onAction(int index) {
        ApiRequests apiRequests = App.instance.appComponent.apiRequests;
        PlaylistsLoadCallback callback = new PlaylistsLoadCallback(this);
        ApiRequests requests = (ApiRequests) apiRequests;
        Request request = requests.requestConfig.getRequest("playlists");
        ApiRequest apiRequest = requests.client.createRequest(request);
        // The index argument is ignored and every load starts at 0, so each call fetches from the
        // start again and PlaylistsLoadCallback replaces the whole list.
        Integer start = 0;
        apiRequest.params.put("start", String.valueOf(start));
        ListenerCallback listenerCallback = new ListenerCallback<>(callback);
        requests.prepareRequest("playlists", apiRequest);
        requests.client.execute(apiRequest, listenerCallback);
    }

    /*
     *  Set adapter
     */
    @Override
    public void setupAdapter() {
        // PlaylistFragmentListener lets row click listeners reach this fragment.
        this.adapter = new PlaylistAdapter(new PlaylistFragmentListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Without arguments, playlistId stays null.
        if (getArguments() == null) {
            return;
        }
        ContentItem contentItem = (ContentItem) getArguments().getSerializable("param_object");
        // Keep the id of the item passed in, to be added to a playlist.
        if (contentItem != null) {
            playlistId = contentItem.getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
    }

    /**
     * Info clicks do nothing on this list.
     */
    @Override
    public void onInfoClick(Content contentItem) {
    }
}
