/*
 * Handles the answer to the create-playlist request sent by CreatePlaylistDialogListener. The
 * playlist in a parsed PlaylistResponse is stored in the app's playlist manager, and then a
 * PLAYLIST_CREATED event goes out on the default EventBus. A DataRequestException is logged and
 * its message is shown as a toast.
 */
package app.playlist;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.content.model.Playlist;
import app.config.AppUtils;
import app.event.PlaylistEvent;
import app.network.response.PlaylistResponse;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;
import timber.log.Timber;


/*
 *  Callback for creating a playlist
 */
public final class CreatePlaylistCallback implements BaseResponseCallback {
    public final AddToPlaylistFragment fragment;

    @Override
    public final void onResponse(DataResponse dataResponse) {
        // The field is held as a plain Fragment because only getContext is needed from it.
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try {
            Playlist playlist = ((PlaylistResponse) dataResponse.getOrThrow()).getPlaylist();

            if (playlist != null) {
                // When a widescreen thumbnail is present, it replaces the plain thumbnail URL
                // before the playlist is stored.
                if (playlist.getWidescreenThumbnailUrl() != null) {
                    playlist.setThumbnailUrl(playlist.getWidescreenThumbnailUrl());
                }
                App.instance.appComponent.playlistManager.addPlaylist(playlist);
            }
            // The event is posted on every successful answer, including one that holds no
            // playlist.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.PlaylistAction.PLAYLIST_CREATED));

        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showShortToastText(fragment.getContext(), e.getMessage());
        }

    }

    public CreatePlaylistCallback(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
