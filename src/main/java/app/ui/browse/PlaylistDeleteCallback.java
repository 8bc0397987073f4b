package app.ui.browse;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.event.PlaylistEvent;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network2.EndOfListResponse;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;


/**
 * Reply to removing an item from the playlist a group list shows: the stored playlist is deleted
 * when it is now empty, else refreshed, and the playlist lists, this one too, reload.
 */
public final class PlaylistDeleteCallback implements BaseResponseCallback {
    public final GroupListFragment fragment;

    public PlaylistDeleteCallback(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(DataResponse dataResponse) {
        try {
            if (((EndOfListResponse) dataResponse.getOrThrow()).isEndOfList()) {
                App.instance.appComponent.userData.deletePlaylist(fragment.groupId);
            } else {
                App.instance.appComponent.userData.updatePlaylist(((EndOfListResponse) dataResponse.getOrThrow()).getFirstObject().a);
            }
            EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.PlaylistAction.PLAYLIST_ELEMENT_DELETED));
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
