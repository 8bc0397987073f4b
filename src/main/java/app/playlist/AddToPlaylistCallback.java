/*
 * Handles the server answer to adding an item to an existing playlist, a request started by
 * PlaylistItemClickListener. A true BooleanResponse pops the activity's support back stack, and
 * false does nothing. A DataRequestException is logged and, if the fragment is still attached, its
 * message is shown as a short toast.
 */
package app.playlist;

import com.prinorix.network.exception.DataRequestException;

import app.config.AppUtils;
import app.network.response.BooleanResponse;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;
import timber.log.Timber;


/*
 *  Callback for adding an item to a playlist
 */
public final class AddToPlaylistCallback implements BaseResponseCallback {

    public final PlaylistItemsFragment fragment;

    @Override
    public final void onResponse(DataResponse dataResponse) {
        boolean playlistAdded;

        PlaylistItemsFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try {
            playlistAdded = ((BooleanResponse) dataResponse.getOrThrow()).getValue();
            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            // This pops the activity's own fragment manager, not the child manager of the fragment
            // or its parent.
            if (playlistAdded && activity != null && activity.getSupportFragmentManager() != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
        }
        catch (DataRequestException exception) {
            Timber.e(exception);
            // isAdded guards the toast because the answer can arrive after the fragment has been
            // removed, and getActivity would then return null.
            if (fragment.isAdded()) {
                AppUtils.showShortToastText(fragment.getActivity(), exception.getMessage());
            }
        }

    }

    public AddToPlaylistCallback(PlaylistItemsFragment fragment) {
        this.fragment = fragment;
    }
}
