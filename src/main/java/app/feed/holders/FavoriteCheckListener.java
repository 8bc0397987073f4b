/*
 * Handles a post's favorite toggle. With no auth token it tracks the attempt, unchecks the button
 * and shows a login prompt. Otherwise, checking adds the post to favorites and unchecking deletes
 * it by primary id, and each case tracks its own event.
 */
package app.feed.holders;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.feed.PostItem;
import app.share.Prefs;

public final  class FavoriteCheckListener
 implements CompoundButton.OnCheckedChangeListener
{
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean state)
    {
        PostCell holder = this.holder;
        PostItem item = this.item;

        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            App.instance.appComponent.getTracker().trackEvent(R.string.event_selected_add_favorite);
            // Reverting the check keeps the toggle from showing a favorite that was never stored.
            buttonView.setChecked(false);
            AppUtils.showLoginPromptDialog(holder.itemView.getContext(), R.string.favorite_mark_description, R.string.event_favorite, LoginDialogClickListener.INSTANCE);
        } else if (state) {
            App.instance.appComponent.getTracker().trackEvent(R.string.event_selected_add_favorite);
            App.instance.appComponent.favorites.addFavorite(item);
            // The explanatory dialog shows only while the preference flag is set; clearing it
            // right after means later additions skip the dialog.
            if (Prefs.shouldShowFavoritesPopup()) {
                AppUtils.showTitleMessageDialog(holder.itemView.getContext(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                Prefs.clearFavoritesPopupFlag();
            }
        } else {
            App.instance.appComponent.getTracker().trackEvent(R.string.event_selected_remove_favorite);
            App.instance.appComponent.favorites.deleteFavorite(item.getPrimaryId());
        }
    }

    public FavoriteCheckListener(PostCell _holder, PostItem _item) {
    	holder = _holder;
    	item = _item;
    }
    public final PostCell holder;
    public final PostItem item;
 }
