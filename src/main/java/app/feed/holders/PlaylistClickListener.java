/*
 * Handles a playlist tap on a video by state: signed-out users get a login prompt through the
 * owner's listener, a video not yet in a playlist opens the add dialog, and one already added
 * shows playlist options anchored to the tapped view.
 */
package app.feed.holders;

import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import app.content.model.Video;

public final class PlaylistClickListener implements android.view.View.OnClickListener {
    public final RouteTarget owner;
    public final Video item;

    public PlaylistClickListener(final RouteTarget owner, final Video item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            if (owner.listener != null) {
                owner.listener.onItemMoved(R.string.need_login_playlists, R.string.event_locked_alert);
            }
        } else if (!item.isAddedToPlaylist()) {
            // Only a CODESMainActivity context can open the add dialog; any other context makes
            // the tap do nothing.
            if (v.getContext() instanceof CODESMainActivity) {
                ((CODESMainActivity)v.getContext()).showAddToPlaylist(item);
            }
        } else {
            if (owner.listener != null) {
                owner.listener.showPlaylistOptions(v, item);
            }
        }
    }
}
