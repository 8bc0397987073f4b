/*
 * Reacts to the favorite toggle. Without an auth token the toggle is reset and a login prompt is
 * shown; otherwise checking adds the item to the user's favorites and unchecking removes it. Each
 * path records an analytics event first.
 */
package app.ui.rows;

import android.text.TextUtils;
import android.widget.CompoundButton;

import app.config.AppUtils;
import app.share.Prefs;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

public final class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ItemActionsFragment fragment;

    public FavoriteCheckedListener(ItemActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ItemActionsFragment host = fragment;

        // TextUtils.isEmpty treats a null token like an empty one, so both take the login path.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            (App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_selected_add_favorite);
            // The listener is detached around setChecked(false) so that resetting the toggle does
            // not call onCheckedChanged again and add the favorite.
            button.setOnCheckedChangeListener(null);
            button.setChecked(false);
            button.setOnCheckedChangeListener(this);

            AppUtils.showLoginPromptDialog(
                    host.getActivity(), R.string.favorite_mark_description,
                    R.string.event_favorite, new LoginAlertListener(host, R.string.event_favorite)
            );

        } else if (button.isChecked()) {

            (App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_selected_add_favorite);
            App.instance.appComponent.userData.addFavorite(host.item);

            // The explanatory dialog is shown once: the Prefs flag is cleared right after it
            // appears.
            if (Prefs.shouldShowFavoritesPopup()) {
                AppUtils.showTitleMessageDialog(
                        host.getActivity(),
                        R.string.favorite_adding_title,
                        R.string.favorite_adding_description
                );
                Prefs.clearFavoritesPopupFlag();
            }
        } else {
            (App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_selected_remove_favorite);
            // Removal goes by primary id, while adding passes the whole item.
            App.instance.appComponent.userData.deleteFavorite(host.item.getPrimaryId());
        }
    }
}
