/*
 * Applies the server's reply after a playlist element is removed. An end-of-list reply deletes the
 * playlist for the host's parentId; any other reply updates the stored playlist from its first
 * object. A PlaylistEvent is then posted and the panel dismissed, and if the playlist ended, the
 * screen two fragment levels up is popped.
 */
package app.ui.rows;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.event.PlaylistEvent;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network2.EndOfListResponse;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;


public final class PlaylistUpdateCallback implements BaseResponseCallback {

    public final ItemActionsFragment fragment;

    public PlaylistUpdateCallback(ItemActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final DataResponse response) {
        ItemActionsFragment host = fragment;
        try {
            final EndOfListResponse resp = (EndOfListResponse) response.getOrThrow();

            if (resp.isEndOfList()) {
                App.instance.appComponent.userData.deletePlaylist(host.parentId);
            } else {
                App.instance.appComponent.userData.updatePlaylist(resp.getFirstObject().a);
            }
            Timber.d("POST PlaylistUpdatedEvent");
            EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.PlaylistAction.PLAYLIST_ELEMENT_DELETED));
            host.dismissAndPostEvent();

            boolean empty = resp.isEndOfList();
            if (empty) {
                // Starts from the host's parent and applies getParentFragment, isAdded and
                // getParentFragmentManager in turn; popBackStack runs only when a manager results.
                Object manager = h.a.t.h(host.getParentFragment())
                        .f(Fragment::getParentFragment)
                        .a(Fragment::isAdded)
                        .f(Fragment::getParentFragmentManager).a;
                if (manager != null) {
                    ((FragmentManager) manager).popBackStack();
                }
            }

        } catch (DataRequestException e) {
            // A failed request is only logged: no event is posted and the panel stays open.
            Timber.e(e);
        }
    }
}
