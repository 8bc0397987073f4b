package app.ui.browse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.access.PermissionManager;
import app.config.AppUtils;
import app.config.Section;
import app.config.ThemeConfig;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.rows.ContentRowAdapter;
import app.content.rows.ItemListAdapter;
import app.content.rows.ItemOptions;
import app.deeplink.RouteController;
import app.network.response.PagedResponse;
import app.share.FontManager;
import app.tv.detail.ToolBarFragment;
import app.ui.decoration.SpacingDecoration;
import app.ui.rows.LoginDialogClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the item list screens (rows, group lists, columns, playlists): a RecyclerView over an
 * {@link ItemListAdapter} that is filled page by page through {@link #onAction(int)}, starting
 * with the first page when the view is created and going on when the footer row is bound.
 */
public abstract class BaseItemsFragment extends ToolBarFragment implements ContentRowAdapter.RowListener,
        ItemListAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public ItemListAdapter adapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Read at construction, so the app component must already exist.
     */
    public FontManager textStyle = App.instance.appComponent.fontManager();

    public int spacing;
    public int padding;
    public int rowPadding;
    /**
     * Read only by the grid layout manager.
     */
    public int columns = 1;
    public int defaultTitleColor;
    public boolean sortEnabled;
    public boolean useDetails;

    /**
     * Loads the page of items that starts at the given index.
     */
    public abstract void onAction(int start);

    public abstract void onInfoClick(Content item);

    /**
     * The section the list shows, where it has one.
     */
    public Section getContentFilter() {
        return null;
    }

    public boolean isSortable() {
        return false;
    }

    public boolean isGridMode() {
        return false;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    public void setupAdapter() {
        ItemOptions options = new ItemOptions(null);
        options.withDetails = useDetails;
        options.selectable = true;
        // useDetails must already hold the theme value from onCreate. onViewCreated calls this
        // after onCreate, so it does.
        adapter = ContentRowAdapter.create(this, options);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        if (isGridMode()) {
            return new GridLayoutManager(getContext(), columns);
        }
        // Lists that are not grids scroll sideways as one row.
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // Half the theme's edge margin is passed on: 24 px gives 12.
        return new SpacingDecoration(spacing / 2);
    }

    public void setupRecycler(RecyclerView recycler) {
        layoutManager = createLayoutManager();
        recycler.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        // Subclasses may return null to add no decoration.
        if (decoration != null) {
            recycler.addItemDecoration(decoration);
        }
        // The adapter goes on last, after the layout manager, which RecyclerView needs before it
        // can lay out anything.
        recycler.setAdapter(adapter);
    }

    /**
     * Binds the screen's tool bar; rows, which have none, override it.
     */
    public void alignToolBarButtons() {
        bindToolBar(getView());
    }

    /**
     * The items of a page, in a list the caller may change.
     */
    public static List<Content> buildItemList(PagedResponse<Content> response, Section section) {
        // A copy, so changes to the list never reach the response.
        return new ArrayList<>(response.getObjects());
    }

    public void loadMore(int start) {
        onAction(start);
    }

    /**
     * Drops the loaded items and loads the first page again.
     */
    public void reload() {
        if (adapter != null) {
            // The footer is cleared too, so a stale footer row can't be bound and ask for a page
            // at the old index.
            adapter.items.clear();
            adapter.footerCount = 0;
            adapter.hasFooter = false;
            adapter.notifyDataSetChanged();
        }
        showProgress();
        // Starts again at index 0, the first page.
        onAction(0);
    }

    public void refresh() {
        reload();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public void onDataLoaded() {
        hideLoading();
    }

    public void openItem(ContentItem item) {
        RouteController.routeContentItem(item);
    }

    /**
     * The info button shows the item's details; any other click opens the item unless it is
     * locked.
     */
    public void handleItemClick(View view, Content item) {
        // The info button is checked first, so details show even for a locked item.
        if (view.getId() == R.id.info) {
            onInfoClick(item);
        } else if (item instanceof ContentItem
                && !PermissionManager.checkAndShowLock(requireContext(), (ContentItem) item)) {
            openItem((ContentItem) item);
        }
    }

    @Override
    public void onItemClicked(View view, ContentItem item) {
        handleItemClick(view, item);
    }

    /**
     * A signed-out user asked for a personal feature: the prompt with the given message offers
     * the login, tracked under the given event.
     */
    @Override
    public void onItemMoved(int message, int event) {
        // A detached fragment has no activity to host the prompt, so the request is dropped.
        if (getActivity() != null) {
            AppUtils.showLoginPromptDialog(getActivity(), message, event, new LoginDialogClickListener(this, event));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spacing = themeConfig.f(ThemeConfig::getEdgeMargin).j(0);
        padding = themeConfig.f(ThemeConfig::getCollectionMargin).j(0);
        // Rows start with the same padding as the spacing.
        rowPadding = spacing;
        defaultTitleColor = themeConfig.f(ThemeConfig::getTextColorValue).j(Color.WHITE);
        useDetails = themeConfig.f(ThemeConfig::isGeneralShowDetails).j(false);
        // Read once here, so a subclass's isSortable must not depend on state set later.
        sortEnabled = isSortable();
    }

    /**
     * The adapter is made here, after the subclasses have read their arguments, and kept while
     * the fragment lives; an empty list starts loading its first page.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept when the view is made again, so items already loaded stay when the screen comes
        // back.
        if (adapter == null) {
            setupAdapter();
        }
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        // Layouts without the list skip the recycler setup but still bind the tool bar.
        if (recyclerView != null) {
            setupRecycler(recyclerView);
        }
        alignToolBarButtons();
        // Only an empty adapter loads, so a view made again over loaded items does not fetch the
        // first page twice.
        if (adapter.getDataCount() == 0) {
            showProgress();
            onAction(0);
        }
    }
}
