/*
 * Reacts when the favorite checkbox changes state on the detail screen. Signed-out users get the
 * box unchecked again and a login prompt. Signed-in users add or remove the fragment's video as a
 * favorite, and each case logs its own analytics event.
 */
package app.ui.detail;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.share.Prefs;
import app.analytics.Analytics;

public final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoDetailFragment fragment;

    public FavoriteCheckListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        // An empty or null auth token means no one is signed in, so nothing is saved.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_selected_add_favorite);
            // Resets the box because the favorite was not stored; the add event is still logged
            // first.
            compoundButton.setChecked(false);
            AppUtils.showLoginPromptDialog(videoDetailFragment.getActivity(), R.string.favorite_mark_description, R.string.event_favorite,
                    new LoginDialogListener(videoDetailFragment, R.string.event_favorite));
        } else if (App.instance.appComponent.userData != null) {
            if (compoundButton.isChecked()) {
                ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_selected_add_favorite);
                App.instance.appComponent.userData.addFavorite(videoDetailFragment.video);
                // The explanation dialog appears once; clearing the flag right after stops it from
                // showing on later adds.
                if (Prefs.shouldShowFavoritesPopup()) {
                    AppUtils.showTitleMessageDialog(videoDetailFragment.getActivity(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                    Prefs.clearFavoritesPopupFlag();
                }
            } else {
                ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_selected_remove_favorite);
                // Removal goes by the video's primary id, while adding passes the whole video
                // object.
                App.instance.appComponent.userData.deleteFavorite(videoDetailFragment.video.getPrimaryId());
            }
        }
    }
}
