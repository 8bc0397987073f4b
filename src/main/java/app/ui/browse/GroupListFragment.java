/*
 * Shows the items of one content group (a show, a collection or a playlist) as a paged list inside
 * a parent screen. onAttach takes the parent AssetsBaseFragment's show as groupParent, and
 * onCreate derives groupId, groupType and sortOrder from it before onViewCreated styles the title
 * and background by those values. onAction picks the request for the current groupType, and each
 * response comes back through onCollectionLoaded or onShowsLoaded into onItemsLoaded, which
 * appends to the shared adapter and sets its footer. Item clicks remove a video from the playlist,
 * open an actions panel in a child container, or open the item after a lock check. While resumed,
 * the fragment refreshes on playlist events from the EventBus.
 */
package app.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.content.rows.ItemOptions;
import app.content.rows.ContentRowAdapter;
import norbetor.SelectionCallback;
import app.tv.showdetail.AssetsBaseFragment;
import app.tv.detail.BaseFocusFragment;
import app.ui.rows.ItemActionsFragment;
import app.share.FontManager;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Group;
import app.content.model.Playable;
import app.content.model.Video;
import app.config.Request;
import app.config.ThemeConfig;
import app.config.AppUtils;
import app.access.PermissionManager;
import app.content.config.ConfigurationManager;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network2.ApiRequests;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network2.EventCallbacks;
import app.network.response.PagedResponse;
import app.network.response.PlaylistResponse;
import app.network.response.SuggestedResponse;
import app.event.PlaylistEvent;
import app.content.config.ItemCastFunction;
import app.tv.preview.VideoItemFilter;
import app.ui.rows.LoginDialogClickListener;
import e.p.a.a.i_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class GroupListFragment extends BaseFocusFragment {

    public static final int DEFAULT_INDEX2 = 0x0;

    /**
     * Passed as the sort argument to the show and collection requests. onCreate replaces it with
     * the parent's category whenever a parent item is known.
     */
    public String sortOrder = "All";

    /**
     * Read from the "param_group" argument in onCreate. It is passed along with every request and
     * supplies the row title, and it stays null when there are no arguments.
     */
    public Group group = null;
    public String groupId;
    /**
     * Chooses which request onAction sends, how onItemsLoaded adds items and which background
     * colour is used.
     */
    public ContentType groupType;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate can read the id, type and category
     * from it.
     */
    public ContentItem groupParent;

    /**
     * Comes from the theme's assets-show-details flag. It forces the custom adapter in
     * setupAdapter and turns on its details.
     */
    public boolean skipCache;
    public boolean uppercaseTitles;

    public int defaultBackground;
    public int showBackground;

    /**
     * Shows the login prompt with both ids, and the listener is given actionId so it can act on it
     * after login.
     */
    @Override
    public void onItemMoved(int messageId, int actionId) {
        AppUtils.showLoginPromptDialog(getActivity(), messageId, actionId, new LoginDialogClickListener(this, actionId));
    }

    @Override
    public void onItemClicked(View v, ContentItem playable) {

        Timber.d("OnClick");

        int id = v.getId();
        // Inside a playlist, the add-to-playlist button removes the video from this playlist
        // (groupId) by its parent type and primary id, and PlaylistDeleteCallback receives the
        // result. Outside a playlist it calls super.openItem directly, so the recently-watched
        // step of this class's openItem is skipped.
        if (id == R.id.addToPlayListBtn) {
            if (groupType == ContentType.PLAYLIST) {
                final Video video = (Video) playable;
                Timber.d("Remove %s from playList", video.getName());


                ((ApiRequests) App.instance.appComponent.eventCallbacks).deletePlaylist(groupId, video.getParentType(), video.getPrimaryId(), new PlaylistDeleteCallback(this));

            } else {
                super.openItem(playable);
            }
        } else if (id == R.id.info) {
            onInfoClick(playable);
        } else if (playable != null && !PermissionManager.checkAndShowLock(requireContext(), playable)) {
            openItem(playable);
        }
    }

    /**
     * Called on info click
     */
    @Override
    public void onInfoClick(Content content) {

        Video video = (Video) content;

        Fragment fragment;
        // For a playlist, the arguments are built by hand so that the actions panel also receives
        // the playlist id as "param_parent_id". Other groups use the plain factory.
        if (groupType == ContentType.PLAYLIST) {
            String playlistId = groupId;
            fragment = new ItemActionsFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("param_object", video);
            bundle.putString("param_parent_id", playlistId);

            fragment.setArguments(bundle);
        } else {
            fragment = ItemActionsFragment.create(video);
        }

        // The panel replaces the list container through the child manager and is put on the back
        // stack, so Back pops the panel and shows the list again.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.layoutListContainer, fragment, null);
        ft.addToBackStack(null);
        ft.commit();

    }

    @Override
    public void openItem(ContentItem playable) {
        Timber.d("openObject");
        Timber.d("add to recently watched");
        // Only the group's parent is recorded in recently watched, and only when it is Playable;
        // the clicked item itself is not recorded here.
        if (groupParent instanceof Playable) {
            Timber.d("added to recently watched: %s", groupParent);
            App.instance.appComponent.historyManager.addToRecentlyWatched(((Playable) groupParent));
        }

        super.openItem(playable);
    }

    /**
     * Left empty: this fragment fills its adapter only through onItemsLoaded.
     */
    @Override
    public void setupRows() {
    }

    /**
     * position is sent as the start offset of the page to fetch. The method does nothing when
     * there is no EventCallbacks instance or no groupType.
     */
    @Override
    public void onAction(int position) {

        EventCallbacks komManager = App.instance.appComponent.eventCallbacks;

        if (komManager == null || groupType == null) {
            return;
        }

        // ordinals of the show, collection and playlist content types
        switch (groupType.ordinal()) {
            case 1:
                ((ApiRequests) komManager).getAssetsShow(groupId, "show", group, position, sortOrder, 0, this::onCollectionLoaded);
                break;
            case 5:
                ((ApiRequests) komManager).getAssetsCollection(groupId, "collection", group, position, sortOrder, 0, this::onCollectionLoaded);
                break;
            // The playlist request is built directly. It asks the factory for "assets_playlist"
            // and sets parent id, parent type and start, with no sortOrder. It adds the group
            // parameters, logs the event, and sends the request with a parser that turns the reply
            // into a PlaylistResponse for onShowsLoaded.
            case 10:
                String value = groupId;
                Group groupValue = group;
                BaseResponseCallback<PlaylistResponse> callback = this::onShowsLoaded;
                ApiRequests apiRequests = (ApiRequests) komManager;

                Request request = apiRequests.requestFactory.getRequest("assets_playlist");
                final ApiRequest apiRequest = apiRequests.requestSender.createRequest(request);

                apiRequest.params.put("parent_id", String.valueOf(value));
                apiRequest.params.put("parent_type", "playlist");
                apiRequest.params.put("start", String.valueOf(position));
                apiRequests.addGroupParams(groupValue, apiRequest);
                ParsingCallback parsingCallback = new ParsingCallback(PlaylistResponse.class, callback);
                apiRequests.trackEvent("assets_playlist", apiRequest);
                apiRequests.requestSender.send(apiRequest, parsingCallback);
                break;
        }
    }

    @Override
    public void setupAdapter() {

        // The base adapter is kept unless skipCache or the inherited sortEnabled is set. In those
        // cases a compact, selectable row adapter is built, and it shows details only when
        // skipCache is set.
        if (!skipCache && !sortEnabled) {
            super.setupAdapter();
            return;
        }

        ItemOptions options = new ItemOptions(null);
        options.withDetails = skipCache;
        options.featured = false;
        options.progress = null;
        options.content = null;
        options.selectable = true;
        options.highlighted = false;
        options.compact = true;
        options.dimmed = false;

        adapter = ContentRowAdapter.create(this, options);
    }

    /**
     * Progress is hidden even when the page is empty. An empty page leaves the view visibility and
     * the adapter untouched.
     */
    public final void onItemsLoaded(List<? extends Content> items, int totalItems) {

        hideProgress();

        if (items.size() > 0) {
            View view = getView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            // Show items are passed through VideoItemFilter and ItemCastFunction before
            // AddToAdapterConsumer adds them. Playlist items first have ActivateConsumer applied
            // and are then all added.
            if (groupType == ContentType.SHOW) {
                i_2.z0(items)
                        .b(VideoItemFilter.instance)
                        .D(ItemCastFunction.INSTANCE)
                        .a(new AddToAdapterConsumer(adapter));
            } else if (groupType == ContentType.PLAYLIST) {
                i_2.z0(items)
                        .a(ActivateConsumer.INSTANCE);
                adapter.items.addAll(items);
            } else {
                adapter.items.addAll(items);
            }
            // Pages are appended, so the count accumulates. For example, after 20 of 45 items the
            // footer is shown, and after 45 of 45 it is not.
            adapter.hasFooter = adapter.getDataCount() < totalItems;
            adapter.listener = this;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * getOrThrow throws DataRequestException for a failed response. That exception is only logged,
     * so the list stays as it was.
     */
    public void onShowsLoaded(final DataResponse<PlaylistResponse> response) {
        try {
            final PlaylistResponse playlistResponse = response.getOrThrow();
            onItemsLoaded(playlistResponse.getObjects(), playlistResponse.getTotalResults());

            // After the items are shown, a parent that implements SelectionCallback is given the
            // playlist itself so it can redraw its header.
            if (getParentFragment() != null && getParentFragment() instanceof SelectionCallback) {
                ((SelectionCallback) getParentFragment()).select(playlistResponse.getPlaylist());
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    /**
     * Handles both show and collection replies; the SuggestedResponse is read through its
     * PagedResponse type.
     */
    public void onCollectionLoaded(final DataResponse<SuggestedResponse> response) {
        try {
            final PagedResponse pagedResponse = response.getOrThrow();
            onItemsLoaded(pagedResponse.getObjects(), pagedResponse.getTotalResults());
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before the parent may have read its own arguments. If the parent's show is
        // still null, readArguments is called first so that groupParent is filled.
        if (getParentFragment() instanceof AssetsBaseFragment) {

            AssetsBaseFragment parentFragment = (AssetsBaseFragment) getParentFragment();
            if (parentFragment.show == null) {
                parentFragment.readArguments();
            }

            groupParent = parentFragment.show;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skipCache = Optionals.f(ThemeConfig::isAssetsShowDetails).j(false);
        boolean hideDescription = Optionals.f(ThemeConfig::isContentDetailsDisableSubtitle).j(false);
        boolean minimalDescription = Optionals.f(ThemeConfig::isGeneralShowMinimalDetails).j(false);

        defaultBackground = Optionals.f(ThemeConfig::getAssetsBackgroundColor).j(0x0);
        showBackground = Optionals.f(ThemeConfig::getAssetsGroupBackgroundColor).j(0x0);
        uppercaseTitles = Optionals.f(ThemeConfig::isForceUppercaseRowTitles).j(false);

        // Without arguments it returns before the SHOW default below, so groupType stays null
        // unless a parent item set it, and onAction then sends nothing.
        if (getArguments() == null) {
            return;
        }

        group = (Group) getArguments().getSerializable("param_group");

        if (groupParent != null) {
            groupId = groupParent.getId();
            groupType = groupParent.getType();
            sortOrder = groupParent.getCategory();
        }

        // Falls back to SHOW when there is no parent item or the parent has no type.
        if (groupType == null) {
            groupType = ContentType.SHOW;
        }
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_list, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired with onResume, so playlist events refresh the list only while the
        // fragment is resumed. Both calls must stay balanced, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because refresh rebuilds the list views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatedPlaylist(PlaylistEvent event) {
        Timber.d("onUpdatedPlaylist");
        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView displayTitle = view.findViewById(R.id.row_title);

        if (displayTitle != null) {
            // A missing group or an empty title hides the title view entirely.
            String title = group != null ? group.getGroupTitle() : "";
            if (TextUtils.isEmpty(title)) {
                displayTitle.setVisibility(View.GONE);
            } else {

                FontManager.StyleSpec titleStyle = App.instance.appComponent.fontManager().getRowTitleStyle();
                if (title != null && uppercaseTitles) {
                    title = title.toUpperCase();
                }

                displayTitle.setText(title);
                displayTitle.setTypeface(titleStyle.typeface);
                displayTitle.setTextSize(titleStyle.size);
                displayTitle.setTextColor(titleStyle.color);
                // A spacing of 0 is treated as 1, which halves to 0. For example, spacing 20 gives
                // a half padding of 10, a top padding of 15 and a right padding of 10, while the
                // left padding is always the overscan inset.
                int padding = spacing == 0 ? 1 : spacing;
                int halfPadding = padding / 2;
                displayTitle.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset), (int) (halfPadding * 1.5), halfPadding, 0);

                ConfigurationManager.bindView(displayTitle);
            }
        }

        // Show and playlist groups use the group background colour, and every other type uses the
        // default colour.
        if (groupType == ContentType.SHOW || groupType == ContentType.PLAYLIST) {
            view.setBackgroundColor(showBackground);
        } else {
            view.setBackgroundColor(defaultBackground);
        }
    }
}
