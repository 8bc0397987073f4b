/*
 * Fills the adapter of PlaylistItemsFragment with the playlists returned by the "playlists"
 * request. On success the adapter's items are replaced, the adapter is told the whole data set
 * changed, and the fragment's onDataLoaded is called. On a DataRequestException the error is only
 * logged and the list stays as it was.
 */
package app.playlist;

import com.prinorix.network.exception.DataRequestException;

import app.network.response.PagedResponse;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;

import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public final class PlaylistsLoadCallback implements ResponseCallback {
    public final PlaylistItemsFragment fragment;

    @Override
    public final void onResponse(DataResponse2 dataResponse2) {
        PlaylistItemsFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try {
            List list = ((PagedResponse) dataResponse2.getOrThrow()).getObjects();
            // Replace the adapter contents with the loaded list
            fragment.adapter.items.clear();
            fragment.adapter.items.addAll(list);
            // A full change notice fits here, since the whole list was swapped rather than edited.
            fragment.adapter.notifyDataSetChanged();
            fragment.onDataLoaded();
        }
        catch (DataRequestException exception) {
            Timber.e(exception);
        }
    }

    public PlaylistsLoadCallback(PlaylistItemsFragment fragment) {
        this.fragment = fragment;
    }
}
