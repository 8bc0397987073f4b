/*
 * Row fragment for show and video search results, with favorites handling and an item actions
 * panel. onCreate reads two remote config flags: one picks the adapter, the other enables favorite
 * toggling on long select or play/pause. onAction builds a non_episode search request by hand and
 * sends it with handleSearchResult as the callback. Login prompts use ShowRowLoginListener.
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
import app.network2.EventCallbacks;
import app.network2.ResponseCallback;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.share.Prefs;
import app.ui.rows.ItemActionsFragment;
import app.content.rows.ContentRowAdapter;
import app.content.rows.ItemOptions;
import app.content.rows.SingleSelectAdapter;
import app.config.AppUtils;
import app.config.RemoteConfig;
import timber.log.Timber;

public class ShowRowFragment extends RowListFragment {

    /**
     * Read from isVideoDetailViewEnabled; when set and details are off, setupAdapter builds a
     * featured adapter.
     */
    public boolean autoLoad;
    /**
     * Read from isFavoritesEnabled; it gates the whole of onLongSelect.
     */
    public boolean favoritable;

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
        // Replaces the row content inside the child manager; the back stack entry lets back return
        // to the row.
        transaction.replace(R.id.layoutRow, ItemActionsFragment.create((Video) content), null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onItemMoved(int offset, int code) {
        // Same prompt as the base class but with this fragment's listener.
        AppUtils.showLoginPromptDialog(getActivity(), offset, code, new ShowRowLoginListener(this, code));
    }

    @Override
    public void onAction(int type) {
        EventCallbacks authClient = App.instance.appComponent.authClient;
        if (authClient != null) {
            String key = this.key;
            ResponseCallback responseCallback = this::handleSearchResult;
            ApiRequests requests = (ApiRequests) authClient;
            // buildBaseParams receives the key plus the fixed values non_episode, show,video, 0
            // and search.
            ApiRequest request = requests.buildBaseParams(key, "non_episode", "show,video", 0, "search");
            // The filter param is then set to the literal string null.
            request.params.put("filter", "null");
            ListenerCallback listener = new ListenerCallback<>(responseCallback);
            // prepareRequest runs on the built request before requestSender sends it, and the
            // ListenerCallback delivers the response to handleSearchResult.
            requests.prepareRequest("search", request);
            requests.requestSender.send(request, listener);
        }
    }

    @Override
    public boolean onPlayPause(View view) {
        // Play/pause toggles the favorite exactly as a long select does.
        return onLongSelect(view);
    }

    @Override
    public boolean onLongSelect(View view) {
        if (favoritable) {
            ContentItem selected = ((SingleSelectAdapter) adapter).getSelectedItem();
            // Only a Video selection is handled; any other item, or a null one, falls through to
            // return false.
            if (selected instanceof Video) {
                final ContentItem video = (Video) selected;
                // Without an auth token, null or empty, the user sees the add message and a login
                // prompt, and nothing is toggled.
                if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                    ((Analytics) App.instance.appComponent.getLocalProvider())
                            .showMessage(R.string.event_selected_add_favorite);
                    AppUtils.showLoginPromptDialog(getActivity(), R.string.favorite_mark_description,
                            R.string.event_favorite, new ShowRowLoginListener(this, R.string.event_favorite));
                } else {
                    Timber.d("position: %s", ((SingleSelectAdapter) adapter).getSelectedPosition());
                    // Toggle: a favorite is deleted by primary id, otherwise the video is added.
                    if (video.isFavorite()) {
                        ((Analytics) App.instance.appComponent.getLocalProvider())
                                .showMessage(R.string.event_selected_remove_favorite);
                        App.instance.appComponent.localContent.deleteFavorite(video.getPrimaryId());
                    } else {
                        ((Analytics) App.instance.appComponent.getLocalProvider())
                                .showMessage(R.string.event_selected_add_favorite);
                        App.instance.appComponent.localContent.addFavorite(video);
                        // Shown once, since the flag is cleared straight after.
                        if (Prefs.shouldShowFavoritesPopup()) {
                            AppUtils.showTitleMessageDialog(getActivity(), R.string.favorite_adding_title,
                                    R.string.favorite_adding_description);
                            Prefs.clearFavoritesPopupFlag();
                        }
                    }
                    // Redraws the selected item so the changed favorite state shows.
                    adapter.notifyItemChanged(((SingleSelectAdapter) adapter).getSelectedPosition());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setupAdapter() {
        // Details mode wins; otherwise autoLoad picks a featured adapter. Failing both, the base
        // class runs, which with useDetails false defers to its own parent.
        if (useDetails) {
            ItemOptions options = new ItemOptions(null);
            options.withDetails = true;
            options.featured = false;
            options.progress = null;
            // No query Section is set as content here, unlike the base details adapter.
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
                // autoLoad is true on this branch, so featured is true.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean fallback = Boolean.FALSE;
        // Both flags are resolved with Boolean.FALSE as the fallback value.
        autoLoad = (Boolean) remoteConfig.f(RemoteConfig::isVideoDetailViewEnabled).j(fallback);
        favoritable = (Boolean) remoteConfig.f(RemoteConfig::isFavoritesEnabled).j(fallback);
    }
}
