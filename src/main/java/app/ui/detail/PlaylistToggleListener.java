/*
 * Click handler for the playlist button. It sends signed-out users to a login prompt, removes the
 * video when it is already in a playlist with a known parent, and otherwise asks the main activity
 * to show the add-to-playlist screen.
 */
package app.ui.detail;

import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import timber.log.Timber;


public final class PlaylistToggleListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;

    public PlaylistToggleListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        // An empty or null auth token means no one is signed in.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            AppUtils.showLoginPromptDialog(videoDetailFragment.getActivity(), R.string.need_login_playlists, R.string.event_locked_alert,
                    new LoginDialogListener(videoDetailFragment, R.string.event_locked_alert));
        } else if (videoDetailFragment.video.isAddedToPlaylist() && videoDetailFragment.video.getParentId() != null) {
            Timber.d("Remove %s from playList", new Object[]{videoDetailFragment.video.getName()});
            // The removal runs asynchronously; PlaylistDeleteCallback updates local data and
            // closes the screen once it completes.
            App.instance.appComponent.requestManager.deletePlaylist(videoDetailFragment.video.getParentId(), videoDetailFragment.video.getParentType(), videoDetailFragment.video.getPrimaryId(), new PlaylistDeleteCallback(videoDetailFragment));
        } else if (videoDetailFragment.getActivity() instanceof CODESMainActivity) {
            ((CODESMainActivity) videoDetailFragment.getActivity()).showAddToPlaylist(videoDetailFragment.video);
        }
    }
}
