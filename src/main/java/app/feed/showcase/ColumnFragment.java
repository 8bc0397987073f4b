/*
 * Shows one Section as a scrolling page of content, either as a grid or as a vertical list, on top
 * of BaseItemsFragment. The section comes from the fragment arguments in onCreate and then drives
 * every choice: layout manager and spacing, which loader onAction calls, and how clicks and opens
 * are handled. onAction starts a load for a page beginning at startIndex, and the result arrives
 * in onDataLoaded, which appends rows and keeps the trailing footer row in step. refresh() is
 * throttled except for favorites, and it sets refreshPending so the next onAction bypasses the
 * cache. Between onViewCreated and onDestroyView the fragment is on the EventBus, where handlers
 * insert, remove or redraw rows in response to events.
 */
package app.feed.showcase;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.thumbnail.ThumbnailFormat;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.Section;
import app.config.ThemeConfig;
import app.di.AppComponents;
import app.event.CategoryEvent;
import app.event.ItemEvent;
import app.event.NotificationBadgeReset;
import app.event.ReactionEvent;
import app.event.StringEvent;
import app.event.ToggleEvent;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.cue.model.CuePackagePollChoice;
import app.feed.CategoryItem;
import app.feed.CommentItem;
import app.feed.PostItem;
import app.network2.ApiClient;
import app.network2.DataResponse2;
import app.network.response.PagedResponse;
import app.ads.ui.PollFragment;
import app.ui.browse.BaseItemsFragment;
import app.social.ui.StatsFragment;
import app.ui.decoration.GridSpacingDecoration;
import app.ui.decoration.SpacingDecoration;
import app.state.UserState;
import app.share.DimensionUtils;
import app.share.Prefs;
import app.share.UiHelper;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.storage.LocalContentManager;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * Column page that shows its content as a grid or as a linear list.
 */
public class ColumnFragment extends BaseItemsFragment {

    /**
     * Minimum gap of 30 000 ms between two refreshes of a non-favorites column; refresh() ignores
     * calls that arrive sooner.
     */
    public static final long REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    /**
     * Section this page shows, read in onCreate from the arguments under
     * ColumnFragmentFactory.KEY_COLUMN; only onAction checks it for null, and every other method
     * dereferences it directly.
     */
    public Section column;
    /**
     * Set in onCreate from the remote social pull-to-refresh flag; setupRefresh enables swiping
     * only when this is true and the column is a standard list.
     */
    public boolean swipeEnabled;
    /**
     * Set in onCreate from the remote video detail view flag; handleItemClick records a clicked
     * video as recently watched only when this is false or hideTitle is true.
     */
    public boolean autoRefresh;
    /**
     * Set in onCreate from the theme's banner flag; it is read only in handleItemClick.
     */
    public boolean hideTitle;

    /**
     * Stays null until setupRefresh runs, which onViewCreated skips on TV devices, so refresh()
     * checks it before use.
     */
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public Section getContentFilter() {
        return column;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        if (column.isGrid()) {
            final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // The grid decoration gets the thumbnail format's column count and the full screen
            // width less the spacing on both sides; a 1080 px wide screen with spacing 16 gives
            // 1048.
            final int screenWidth = dm.widthPixels - (spacing * 2);
            return new GridSpacingDecoration(column.getThumbnailFormat().getInlineCount(), screenWidth);
        } else {
            return new SpacingDecoration(1);
        }
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        if (column.isGrid()) {
            // The span count comes from the same thumbnail format as the decoration, so the grid
            // and its spacing agree.
            return new GridLayoutManager(getContext(), column.getThumbnailFormat().getInlineCount());
        } else {
            // Comment columns get a reversed vertical layout, which lays rows out starting from
            // the bottom.
            return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, column.isComments());
        }
    }

    @Override
    public boolean isGridMode() {
        // Returns false whatever the column says; the grid or list choice is made from
        // column.isGrid() in the two factory methods above.
        return false;
    }

    @Override
    public void handleItemClick(View view, Content item) {
        // Only the first matching branch runs. The two recently-watched branches then fall through
        // to the base click handling, while the post and poll-choice branches return without it. A
        // click on the info view of a favorites video skips the first branch and can still reach
        // the second.
        if (column.isFavorites() && item instanceof Video && view.getId() != R.id.info) {
            // Records the show by the video's id, not the video object itself.
            App.instance.appComponent.localContent.addShowToRecentlyWatched(((Video) item).getId());
        } else if (ContentType.VIDEO.matches(item) && (!autoRefresh || hideTitle)) {
            App.instance.appComponent.localContent.addToRecentlyWatched((Video) item);
        } else if (ContentType.POST.matches(item) && !column.isGrid()) {
            // there is no onClick for POST items unless the content is a grid mode
            return;
        }
        else if (ContentType.CUE_PACKAGE_POLL_CHOICE.matches(item)) {
            final CuePackagePollChoice choice = (CuePackagePollChoice) item;
            // Poll choices go to ItemEvent subscribers instead of being opened by the base
            // handler.
            EventBus.getDefault().post(new ItemEvent(choice));
            return;
        }
        super.handleItemClick(view, item);
    }

    @Override
    public void openItem(ContentItem item) {
        if (ContentType.CATEGORY.matches(item)) {
            // Only a column whose section info name equals "categories", ignoring case, takes this
            // path; categories in any other column go to super.openItem.
            if (column.getSectionInfo().f(Section.SectionInfo::getName)
                    .f((String m) -> "categories".equalsIgnoreCase(m))
                    .j(false)) {

                // Subscribers receive the category rather than this fragment opening it.
                EventBus.getDefault().post(new CategoryEvent((CategoryItem) item));

                if (getActivity() instanceof CODESMainActivity) {
                    final    CODESMainActivity homeActivity = (CODESMainActivity) getActivity();
                    if (homeActivity.currentSection != null && homeActivity.currentSection.getTitle() != null) {
                        // The section fragment is looked up using the current section's title as
                        // its tag, and one entry is popped off its child back stack; a missing
                        // title or fragment skips the pop.
                        final Fragment f = homeActivity.getSupportFragmentManager().findFragmentByTag(homeActivity.currentSection.getTitle());
                        if (f != null) {
                            f.getChildFragmentManager().popBackStack();
                        }
                    }
                }

                // Returns so that the base class does not open the item as well.
                return;
            }
        }
        super.openItem(item);
    }

    @Override
    public void onAction(final int startIndex) {
        // Each early return in this method leaves the request unsent, so no onDataLoaded call
        // follows it.
        if (column == null) {
            return;
        }

        // Personal lists need a signed-in user; for guests nothing is loaded.
        if (column.isPersonalList() && !UserState.isLoggedIn()) {
            return;
        }

        // configure request options
        ApiClient.RequestOptions options = new ApiClient.RequestOptions();
        options.withStartIndex(startIndex);

        final boolean isPlaylist = column.isPlaylists();
        final boolean isFavorites = column.isFavorites();

        // force a network fetch
        if (column.isSocialList() || refreshPending) {
            // Social lists always bypass the cache. Any other column bypasses it only once after
            // refresh() has set refreshPending, and clearing the flag here lets later pages use
            // the cache again.
            refreshPending = false;
            options.withAllowCaching(false);
        }

        final AppComponents components = App.instance.appComponent;
        // The component, the local content manager and the API client are each checked for null,
        // and any missing one cancels the load without notice.
        if (components == null) {
            return;
        }

        final LocalContentManager localContent = components.localContent;
        if (localContent == null) {
            return;
        }

        // fetch dynamic content based on type
        if (isPlaylist) {
            // Playlists are checked before favorites. Both come from the local content manager,
            // every other column goes to the API client, and all three paths report to
            // onDataLoaded.
            localContent.loadPlaylists(column, options, this::onDataLoaded);
        } else if (isFavorites) {
            localContent.loadFavorites(column, options, this::onDataLoaded);
        } else {
            final ApiClient apiClient = components.apiClient;
            if (apiClient == null) {
                return;
            }

            // fetch remote data
            apiClient.fetch(column, options, this::onDataLoaded);
        }
    }

    /**
     * Initialize pull to refresh.
     *
     */
    public void setupRefresh() {
        // requireView throws when the fragment has no view, so this must run from onViewCreated or
        // later.
        swipeRefresh = requireView().findViewById(com.rcs.socialclub.tv.R.id.swipeToRefreshLayout);
        if (swipeRefresh != null) {
            // The fragment itself is registered as the refresh listener; in every other case
            // swiping is turned off.
            if (swipeEnabled && column.isStandardList()) {
                swipeRefresh.setEnabled(true);
                swipeRefresh.setOnRefreshListener(this);
            } else {
                swipeRefresh.setEnabled(false);
            }

            if (column.isGrid()) {
                // Grid columns get the spacing as a margin on every side of the refresh layout.
                UiHelper.setAllMargins(swipeRefresh, spacing);
            }
        }
    }

    /**
     * Appends one page of results to the adapter. The loading indicator is hidden and at most one
     * child back stack entry is popped before the null check, so even an empty response does both.
     */
    public void onDataLoaded(final DataResponse2<Content> responseWrapper) {
        try {
            hideLoading();

            // pop the child back stack before adding items
            if (isAdded()) {
                final FragmentManager fm = getChildFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }

            final PagedResponse<Content> response = responseWrapper.getData();
            if (response == null) {
                return;
            }

            // Turns the response into the rows this column displays.
            final List<Content> items = buildItemList(response, column);

            Timber.d("onDataReceived: %s", items.size());

            if (!items.isEmpty()) {
                final int oldCount = adapter.getDataCount();
                final boolean hadFooter = adapter.hasFooter;
                adapter.items.addAll(items);
                // The footer is kept only while fewer rows are shown than the server's total. For
                // example, with 20 rows already shown, 20 more arriving and a total of 50, the
                // check is 40 < 50 and the footer stays; with a total of 40 it is dropped.
                adapter.hasFooter = adapter.getDataCount() < responseWrapper.getData().getTotalCount();
                adapter.listener = this;
                // The new rows are inserted starting at the old data count, which is where the
                // footer sat; the footer's own change is signalled after this.
                adapter.notifyItemRangeInserted(oldCount, items.size());
                // The footer row, after the items, comes or goes with hasFooter.
                if (hadFooter && !adapter.hasFooter) {
                    adapter.notifyItemRemoved(adapter.getDataCount());
                } else if (!hadFooter && adapter.hasFooter) {
                    adapter.notifyItemInserted(adapter.getDataCount());
                }
            } else {
                // An empty page changes nothing, and hasFooter keeps its old value.
                Timber.w("list objects for '%s' is empty", column.getEndpoint());
            }
        } catch (DataRequestException e) {
            // The exception is logged, and the rest of this page's handling is skipped.
            Timber.e(e);
        }
    }

    @Override
    public void refresh() {
        // Favorites refresh on every call, and every call that reloads sets refreshPending so the
        // next onAction skips the cache.
        if (column.isFavorites()) {
            refreshPending = true;
            super.refresh();
        } else if (lastRefreshTime < (System.currentTimeMillis() - REFRESH_INTERVAL)) {
            lastRefreshTime = System.currentTimeMillis();
            refreshPending = true;
            super.refresh();
        }
        // The spinner is stopped even when the refresh was throttled, so a swipe inside the 30 s
        // window simply ends.
        if (swipeRefresh != null && swipeRefresh.isEnabled()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Wall-clock time in ms of the last non-favorites refresh; 0 means there has been none.
     */
    public long lastRefreshTime = 0;
    /**
     * Set by refresh() and cleared by the next onAction, which disables caching for that single
     * request.
     */
    public boolean refreshPending = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentChanged(final ReactionEvent event) {
        if (event.flag) {
            // On additions, comment columns react only to CommentItem and user-post columns only
            // to PostItem; every other column ignores additions.
            if (column.isComments()) {
                if (event.item instanceof CommentItem) {
                    // Clone the item through JSON and insert the copy at the top.
                    final CommentItem comment = (CommentItem) event.item;
                    Gson gson = AppUtils.createGson();
                    final CommentItem copy = gson.fromJson(gson.toJson(comment), CommentItem.class);
                    adapter.items.add(0, copy);
                    adapter.notifyItemRangeInserted(0, 1);
                    recyclerView.scrollToPosition(0);
                }
            } else if (column.isInsertUserPosts()) {
                // on insert, grab item pass it in to adapter
                Timber.d("onContentChanged: %s, type %s", event.flag, column.getType());
                if (event.item instanceof PostItem) {
                    // Clone the item through JSON and insert the copy at the top.
                    final PostItem original = (PostItem) event.item;
                    Gson gson = AppUtils.createGson();
                    final PostItem clone = (PostItem) gson.fromJson(gson.toJson(original), PostItem.class);
                    // A null result from the JSON round trip means nothing is inserted.
                    if (clone == null) return;

                    // new items appear according to thumbnail setting of the page
                    ThumbnailFormat thumbnailFormat = column.getThumbnailFormat();
                    // Posts with packages are switched to square, along with their first package,
                    // but only in grid columns; posts without packages take the column's format
                    // unless they already match it.
                    if (!clone.getPackages().isEmpty()) {
                        if (column.isGrid()) {
                            clone.setThumbnailFormat("square");
                            ((ContentItem) clone.getPackages().get(0)).setThumbnailFormat("square");
                        }
                    } else {
                        if (!thumbnailFormat.equals(clone.getThumbnailFormatInfo())) {
                            clone.setThumbnailFormat(thumbnailFormat.getThumbnailFormat());
                        }
                    }

                    // posts without packages are not inserted into grid_posts
                    if (clone.getPackages().isEmpty() && "grid_posts".equals(column.getType())) {
                        return;
                    }

                    adapter.items.add(0, clone);
                    adapter.notifyItemRangeInserted(0, 1);
                    recyclerView.scrollToPosition(0);
                }
            }
        } else {
            // on delete, look up the item by its primary id and remove it from the adapter
            Timber.d("onContentChanged: %s, type %s", event.flag, column.getType());
            // event.item must not be null here; an empty primary id matches nothing, so nothing is
            // removed.
            final String primaryId = event.item.getPrimaryId();
            int index = -1;
            if (!TextUtils.isEmpty(primaryId)) {
                // Only the first row whose primary id matches, ignoring case, is removed; every
                // adapter entry is cast to ContentItem along the way.
                for (Object entry : adapter.items) {
                    final ContentItem candidate = (ContentItem) entry;
                    if (primaryId.equalsIgnoreCase(candidate.getPrimaryId())) {
                        index = adapter.items.indexOf(candidate);
                        break;
                    }
                }
            }
            if (index >= 0) {
                adapter.items.remove(index);
                adapter.notifyItemRangeRemoved(index, 1);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three flags are read here, before the view exists.
        swipeEnabled = remoteConfig.f(RemoteConfig::isSocialPullToRefreshEnabled).j(false);
        autoRefresh = remoteConfig.f(RemoteConfig::isVideoDetailViewEnabled).j(false);
        hideTitle = themeConfig.f(ThemeConfig::isBannerEnabled).j(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, column stays null.
            column = (Section) bundle.getSerializable(ColumnFragmentFactory.KEY_COLUMN);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(com.rcs.socialclub.tv.R.layout.fragment_column_page, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the bus, which is the counterpart of the registration at the end of
        // onViewCreated, so events stop reaching a fragment that has no view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesRefresh(final StringEvent event) {
        // A favorites column reloads on any StringEvent. Other columns redraw the first row whose
        // primary id equals the event value exactly, which is case-sensitive, unlike the lookup in
        // onContentChanged.
        if (column.isFavorites()) {
            refresh();
        } else {
            if (adapter != null) {
                final String primaryId = event.value;
                if (!TextUtils.isEmpty(primaryId)) {
                    for (Object entry : adapter.items) {
                        final ContentItem candidate = (ContentItem) entry;
                        if (primaryId.equals(candidate.getPrimaryId())) {
                            final int index = adapter.items.indexOf(candidate);
                            if (index != -1) {
                                adapter.notifyItemChanged(index);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onInfoClick(final Content item) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving a notifications column posts a reset only if a badge is set; registered
        // ColumnFragments receive it in updateNotifications.
        if (column.isNotifications() && Prefs.hasNotificationBadge()) {
            EventBus.getDefault().post(new NotificationBadgeReset());
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view starts out transparent; the grandparent fragment then decides the background.
        // Inside a StatsFragment the stats colour is applied only when its alpha is above 0,
        // inside a PollFragment the view stays transparent, and anywhere else the theme's app
        // background is applied.
        view.setBackgroundColor(Color.TRANSPARENT);
        int statsColor = themeConfig.f(ThemeConfig::getStatsBackgroundColor).j(0);
        final Fragment parentParentFragment = getParentFragment() != null ? getParentFragment().getParentFragment() : null;
        if (parentParentFragment instanceof StatsFragment) {
            if (Color.alpha(statsColor) > 0) {
                view.setBackgroundColor(statsColor);
            }
        } else if (!(parentParentFragment instanceof PollFragment)) {
            // A missing theme config, context or background leaves the view transparent.
            final Object config = themeConfig.a;
            if (config != null) {
                final ThemeConfig theme = (ThemeConfig) config;
                if (getContext() != null) {
                    final String background = theme.resolveAppBackground(getContext());
                    if (background != null) {
                        DimensionUtils.applyBackground(getContext(), view, background);
                    }
                }
            }
        }

        // Pull to refresh is not set up on TV devices, and swipeRefresh then stays null.
        if (!App.instance.appComponent.getDeviceInfo().isTv()) {
            setupRefresh();
        }

        if (getParentFragment() != null
                && getParentFragment().getParentFragment() instanceof PollFragment) {
            recyclerView.setClipToPadding(false);
            // Inside a poll, the list gets extra bottom padding equal to the choice prompt's
            // height plus spacing. With clipToPadding off, rows still draw inside that padding
            // while they scroll.
            int bottomPadding = getResources().getDimensionPixelSize(com.rcs.socialclub.tv.R.dimen.poll_choice_prompt_height) + spacing;
            recyclerView.setPadding(
                    recyclerView.getPaddingLeft(),
                    recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    bottomPadding
            );
        }

        // Registration comes last, after the view setup, because the handlers touch the adapter
        // and recyclerView.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentsCount(ToggleEvent event) {
        Timber.d("Updated Comments");
        String name = event.name;

        ContentItem contentItem;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            contentItem = adapter.getItem(i);
            if (contentItem instanceof PostItem) {
                // ToggleEvent.name is compared with each PostItem's primary id. Every matching
                // post, not only the first, has its comment count updated with event.enabled and
                // is redrawn.
                if (contentItem.getPrimaryId().equals(name)) {
                    ((PostItem) contentItem).getSocial().updateCommentCount(event.enabled);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        contentItem = adapter.getItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotifications(NotificationBadgeReset event) {
        // Any badge reset redraws every row.
        adapter.notifyDataSetChanged();
    }
}
