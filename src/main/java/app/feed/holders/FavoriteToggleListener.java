/*
 * Reacts to the favorite checkbox on a video row. Signed-out users get the box unchecked and the
 * owner's listener asked to show the favorite prompt; signed-in users add or remove the video in
 * the app's favorites store, with an analytics selection logged for each choice.
 */
package app.feed.holders;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.content.model.Video;
import app.share.Prefs;
import app.config.AppUtils;

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RouteTarget owner;
    public final Video item;

    public FavoriteToggleListener(final RouteTarget owner, final Video item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // An empty or null auth token counts as signed out.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((Analytics) App.instance.appComponent.analytics()).logSelection(R.string.event_selected_add_favorite);
            buttonView.setChecked(false);
            if (owner.listener != null)
                owner.listener.onItemMoved(R.string.favorite_mark_description, R.string.event_favorite);
        } else {
            if (buttonView.isChecked()) {
                ((Analytics) App.instance.appComponent.analytics()).logSelection(R.string.event_selected_add_favorite);
                App.instance.appComponent.favorites.addFavorite(item);
                // The explanation dialog appears only while the prefs flag is set, and the flag is
                // cleared right after the dialog is shown.
                if (Prefs.shouldShowFavoritesPopup()) {
                    AppUtils.showTitleMessageDialog(owner.itemView.getContext(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                    Prefs.clearFavoritesPopupFlag();
                }
            } else {
                ((Analytics) App.instance.appComponent.analytics()).logSelection(R.string.event_selected_remove_favorite);
                // Removal goes by the video's primary id rather than by the object itself.
                App.instance.appComponent.favorites.deleteFavorite(item.getPrimaryId());
            }
        }
    }
}
