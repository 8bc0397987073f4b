/*
 * Response handler for the request that removes the video from its playlist. When the response
 * reports the end of the list, the whole playlist is deleted locally. Otherwise the playlist is
 * updated from the response, and in either case the screen closes.
 */
package app.ui.detail;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network2.EndOfListResponse;
import timber.log.Timber;


public final class PlaylistDeleteCallback implements BaseResponseCallback {
    public final VideoDetailFragment fragment;

    public PlaylistDeleteCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(DataResponse dataResponse) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        try {
            // The response is unwrapped again for the update, so a failure in either getOrThrow
            // lands in the catch.
            if (((EndOfListResponse) dataResponse.getOrThrow()).isEndOfList()) {
                App.instance.appComponent.userData.deletePlaylist(videoDetailFragment.video.getParentId());
            } else {
                App.instance.appComponent.userData.updatePlaylist(((EndOfListResponse) dataResponse.getOrThrow()).getFirstObject().a);
            }
            // Runs only after a successful local update, because a thrown exception skips it.
            videoDetailFragment.closeScreen();
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
