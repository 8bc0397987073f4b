/*
 * Row fragment for episode search results that adds favorites handling and an item actions panel.
 * newInstance packs title, key and video type into the arguments the base onCreate reads. onCreate
 * then reads two remote config flags: one steers the adapter choice, the other decides whether
 * long select toggles a favorite. onAction sends a search_episode request whose response reaches
 * handleSearchResult, and login prompts use EpisodeRowLoginListener to route to the login screen.
 */
package app.ui.rows2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.Analytics;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.network2.ApiRequests;
import app.share.Prefs;
import app.ui.rows.ItemActionsFragment;
import app.content.rows.ContentRowAdapter;
import app.content.rows.ItemOptions;
import app.content.rows.SingleSelectAdapter;
import app.config.AppUtils;
import app.config.RemoteConfig;
import timber.log.Timber;

public class EpisodeRowFragment extends RowListFragment {

    /**
     * Read from isVideoDetailViewEnabled in onCreate; when true and details are off, setupAdapter
     * builds a featured adapter.
     */
    public boolean autoLoad;
    /**
     * Read from isFavoritesEnabled in onCreate; when false, onLongSelect and onPlayPause do
     * nothing and return false.
     */
    public boolean favoritable;

    /**
     * The argument keys match those RowListFragment.onCreate reads, so the base onCreate fills
     * title, key and videoType from them.
     */
    public static EpisodeRowFragment newInstance(String title, String id, String type) {
        EpisodeRowFragment f = new EpisodeRowFragment();
        Bundle args = new Bundle();
        args.putString("param_title", title);
        args.putString("param_key", id);
        args.putString("param_video_type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public boolean onAudioTrack(View view) {
        return false;
    }

    @Override
    public boolean onCaptions(View view) {
        return false;
    }

    @Override
    public void onInfoClick(Content content) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The actions panel replaces the row's content inside this fragment's own child manager,
        // and the back stack entry lets back return to the row.
        transaction.replace(R.id.layoutRow, ItemActionsFragment.create((Video) content), null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onItemMoved(int offset, int code) {
        // Same prompt as the base class, but with this fragment's own listener.
        AppUtils.showLoginPromptDialog(getActivity(), offset, code, new EpisodeRowLoginListener(this, code));
    }

    @Override
    public void onAction(int type) {
        // A missing or unconfigured client skips the request, so the row stays as it is.
        if (App.instance.appComponent.authClient != null && ((ApiRequests) App.instance.appComponent.authClient).isConfigured()) {
            ((ApiRequests) App.instance.appComponent.authClient)
                    .requestObject(key, videoType, null, type, "search_episode", this::handleSearchResult);
        }
    }

    @Override
    public boolean onPlayPause(View view) {
        // Play/pause toggles the favorite exactly as a long select does.
        return onLongSelect(view);
    }

    @Override
    public boolean onLongSelect(View view) {
        // Returns true whenever favorites are enabled, whether the user was prompted or the
        // favorite was toggled.
        if (favoritable) {
            final ContentItem video = (Video) ((SingleSelectAdapter) adapter).getSelectedItem();
            // With no auth token, null or empty, the user gets the add message and a login prompt
            // instead of any change.
            if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                ((Analytics) App.instance.appComponent.getLocalProvider())
                        .showMessage(R.string.event_selected_add_favorite);
                AppUtils.showLoginPromptDialog(getActivity(), R.string.favorite_mark_description,
                        R.string.event_favorite, new EpisodeRowLoginListener(this, R.string.event_favorite));
            } else {
                Timber.d("position: %s", ((SingleSelectAdapter) adapter).getSelectedPosition());
                if (video.isFavorite()) {
                    ((Analytics) App.instance.appComponent.getLocalProvider())
                            .showMessage(R.string.event_selected_remove_favorite);
                    App.instance.appComponent.localContent.deleteFavorite(video.getPrimaryId());
                } else {
                    ((Analytics) App.instance.appComponent.getLocalProvider())
                            .showMessage(R.string.event_selected_add_favorite);
                    App.instance.appComponent.localContent.addFavorite(video);
                    // The popup appears once, because the flag is cleared right after it is shown.
                    if (Prefs.shouldShowFavoritesPopup()) {
                        AppUtils.showTitleMessageDialog(getActivity(), R.string.favorite_adding_title,
                                R.string.favorite_adding_description);
                        Prefs.clearFavoritesPopupFlag();
                    }
                }
                // Redraws only the selected item so its new favorite state is shown.
                adapter.notifyItemChanged(((SingleSelectAdapter) adapter).getSelectedPosition());
            }
            return true;
        }
        return false;
    }

    @Override
    public void setupAdapter() {
        // Three cases: details mode, then featured mode when autoLoad is on, else the base class,
        // which with useDetails false falls through to its own parent.
        if (useDetails) {
            ItemOptions options = new ItemOptions(null);
            options.withDetails = true;
            options.featured = false;
            options.progress = null;
            // Unlike the base details adapter, no query Section is passed as content.
            options.content = null;
            options.selectable = true;
            options.highlighted = false;
            options.compact = false;
            options.dimmed = false;
            adapter = ContentRowAdapter.create(this, options);
        } else {
            if (autoLoad) {
                ItemOptions options = new ItemOptions(null);
                options.withDetails = false;
                // autoLoad is always true on this branch, so the adapter is featured.
                options.featured = autoLoad;
                options.progress = null;
                options.content = null;
                options.selectable = true;
                options.highlighted = false;
                options.compact = false;
                options.dimmed = false;
                adapter = ContentRowAdapter.create(this, options);
            } else {
                super.setupAdapter();
            }
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Boolean fallback = Boolean.FALSE;
        // Both flags pass Boolean.FALSE as the fallback value.
        autoLoad = (Boolean) remoteConfig.f(RemoteConfig::isVideoDetailViewEnabled).j(fallback);
        favoritable = (Boolean) remoteConfig.f(RemoteConfig::isFavoritesEnabled).j(fallback);
    }
}
