/*
 * Sends the create-playlist request when OK is pressed in the dialog opened by
 * AddPlaylistClickListener. The typed name and the fragment's video id go into a "playlists_add"
 * request. The response is parsed as PlaylistResponse and handed to CreatePlaylistCallback. The
 * fragment is dismissed right after the request is handed to the client, without waiting for the
 * answer.
 */
package app.playlist;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prinorix.app.App;

import app.config.Request;
import app.network.response.PlaylistResponse;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network2.ApiRequests;
import app.network2.ApiRequests;

import java.util.Objects;

public final class CreatePlaylistDialogListener implements DialogInterface.OnClickListener {
    public final AddToPlaylistFragment fragment;
    public final EditText nameInput;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AddToPlaylistFragment fragment = this.fragment;
        EditText editText = this.nameInput;
        Objects.requireNonNull(fragment);
        // The name is read at click time, so whatever is in the field when OK is pressed is sent,
        // including an empty name.
        String title = editText.getText().toString();
        ApiRequests apiRequests = App.instance.appComponent.apiRequests;
        String id = fragment.playlistItem.getId();
        CreatePlaylistCallback callback = new CreatePlaylistCallback(fragment);
        ApiRequests requests = (ApiRequests) apiRequests;
        Request request = requests.requestConfig.getRequest("playlists_add");
        ApiRequest apiRequest = requests.client.createRequest(request);
        // String.valueOf turns a null id or title into the text "null" instead of failing.
        apiRequest.params.put("id", String.valueOf(id));
        // This request sends parent_name, while PlaylistItemClickListener uses the same endpoint
        // with parent_id and parent_type instead.
        apiRequest.params.put("parent_name", String.valueOf(title));
        ParsingCallback parsingCallback = new ParsingCallback<>(PlaylistResponse.class, callback);
        requests.prepareRequest("playlists_add", apiRequest);
        requests.client.execute(apiRequest, parsingCallback);
        fragment.dismissAndPostEvent();
    }

    public CreatePlaylistDialogListener(AddToPlaylistFragment fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }
}
