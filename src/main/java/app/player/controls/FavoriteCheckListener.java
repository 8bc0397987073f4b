/*
 * Reacts to the favorite toggle of a PlaybackControlView. A signed-out user has the toggle forced
 * back off and sees a toast, while a signed-in user adds or removes the view's current media item;
 * an analytics event is tracked in each case.
 */
package app.player.controls;

import android.text.TextUtils;
import android.widget.CompoundButton;

import app.analytics.Analytics;
import app.config.AppUtils;

import com.prinorix.app.App;

public final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PlaybackControlView controlView;

    public FavoriteCheckListener(PlaybackControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        PlaybackControlView controlView = this.controlView;
        // An empty auth token counts as signed out, and the add-favorite event is still tracked in
        // that case.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(com.rcs.socialclub.tv.R.string.event_selected_add_favorite);
            buttonView.setChecked(false);
            AppUtils.showShortToast(controlView.getContext(), com.rcs.socialclub.tv.R.string.favorite_mark_description);
        } else {
            if (buttonView.isChecked()) {
                ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(com.rcs.socialclub.tv.R.string.event_selected_add_favorite);
                App.instance.appComponent.favorites.addFavorite(controlView.mediaItem);
            } else {
                ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(com.rcs.socialclub.tv.R.string.event_selected_remove_favorite);
                // Removal goes by the item's primary id, while adding passes the whole item.
                App.instance.appComponent.favorites.deleteFavorite(controlView.mediaItem.getPrimaryId());
            }

        }
    }
}
