/*
 * Handles taps on the playlist button of ItemActionsFragment and picks one of three paths from the
 * fragment's state. With no auth token it shows a login prompt. When the video is already in a
 * playlist and a parent id is known, it asks the request manager to remove it. Otherwise it opens
 * the add-to-playlist screen through the host activity.
 */
package app.ui.rows;

import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.network2.ApiRequests;
import timber.log.Timber;


public final class PlaylistClickListener implements View.OnClickListener {
   public final ItemActionsFragment fragment;

   /**
    * @param fragment owner.
    */
   public PlaylistClickListener(ItemActionsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {

      // TextUtils.isEmpty is true for both a null and an empty token, so either one leads to the
      // login prompt.
      if (TextUtils.isEmpty(App.instance.getAuthToken())) {
         AppUtils.showLoginPromptDialog(fragment.getActivity(),
               R.string.need_login_playlists,
               R.string.event_locked_alert,
               new LoginAlertListener(fragment, R.string.event_locked_alert));
      } else if (fragment.item.isAddedToPlaylist() && fragment.parentId != null) {
         Timber.d("Remove %s from playList", fragment.item.getName());
         ApiRequests playlistService = App.instance.appComponent.requestManager;
         playlistService.deletePlaylist(fragment.parentId,
               fragment.item.getParentType(),
               fragment.item.getPrimaryId(),
               new PlaylistUpdateCallback(fragment));
      } else if (fragment.getActivity() instanceof CODESMainActivity) {
         ((CODESMainActivity)fragment.getActivity()).showAddToPlaylist(fragment.item);
      }
   }
}
