/*
 * Abstract base for one titled row of search results inside a focus fragment. onCreate reads
 * title, key and video type from the arguments and builds a search Section; onViewCreated styles
 * the title and hides it until data arrives. Subclasses send a search request in onAction and
 * route the response to handleSearchResult. That method appends items, shows the row and title,
 * sets the footer flag and reports to callback. setupRows posts a LoginRequest for the selected
 * item via MediaItemFilter, CastMapper and EventPoster.
 */
package app.ui.rows2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.rcs.socialclub.tv.R;

import app.content.model.Content;
import app.content.model.ContentItem;
import app.network2.DataResponse2;
import app.share.FontManager;
import app.tv.detail.BaseFocusFragment;
import app.content.rows.ContentRowAdapter;
import app.content.rows.ItemListAdapter;
import app.content.rows.ItemOptions;
import app.content.rows.SingleSelectAdapter;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.Section;
import app.config.ThemeConfig;

import java.util.List;
import timber.log.Timber;


public abstract class RowListFragment extends BaseFocusFragment {

    public static final int DEFAULT_TYPE = 0;

    /**
     * May be null; it is told true after a page with items, and false after an empty or failed
     * response.
     */
    public SearchFragment.ResultsListener callback;

    public String title;
    public String key;
    public String videoType;

    public Section query;
    public View headerView;
    public TextView titleView;
    public int spanCount;

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public void onInfoClick(Content content) {
        // Not used by default
    }

    @Override
    public void onItemMoved(int offset, int code) {
        // RowLoginListener logs the alert event and routes to login when its dialog button is
        // clicked.
        AppUtils.showLoginPromptDialog(getActivity(), offset, code, new RowLoginListener(this, code));
    }

    @Override
    public void setupAdapter() {
        if (useDetails) {
            // The search Section built in onCreate becomes the adapter's content, so it is null if
            // this runs before onCreate.
            Section section = this.query;
            ItemOptions options = new ItemOptions(null);
            options.withDetails = true;
            options.featured = false;
            options.progress = null;
            options.content = section;
            options.selectable = true;
            options.highlighted = false;
            options.compact = false;
            options.dimmed = false;
            adapter = ContentRowAdapter.create(this, options);
        } else {
            super.setupAdapter();
        }
    }

    @Override
    public void setupRows() {
        // The adapter is tested, cast and asked for its selected item; only a non-null item is
        // posted as a LoginRequest.
        h.a.t<ContentItem> selected = h.a.t.h(adapter)
                .a(MediaItemFilter.instance)
                .f(CastMapper.instance)
                .f(SingleSelectAdapter::getSelectedItem);
        EventPoster poster = EventPoster.instance;
        ContentItem value = selected.a;
        if (value != null) {
            poster.accept(value);
        }
    }

    /**
     * Header and root view are hidden together when empty and shown otherwise; nothing changes
     * before the view exists.
     */
    public void updateVisibility(boolean empty) {
        if (getView() != null) {
            if (headerView != null) {
                headerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
            View view = getView();
            if (view != null) {
                view.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void handleSearchResult(DataResponse2<? extends Content> response) {
        try {
            hideProgress();
            // A DataRequestException anywhere in this block lands after the catch, on the same
            // path as an empty page.
            List data = response.getData().getObjects();
            if (data.size() > 0) {
                if (getView() != null) {
                    getView().setVisibility(View.VISIBLE);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                // Items are appended, not replaced, so successive pages accumulate in the row.
                adapter.items.addAll(data);
                ItemListAdapter listAdapter = adapter;
                // The footer marks more to load: 20 items held against 45 total gives true, and 45
                // of 45 gives false.
                listAdapter.hasFooter = listAdapter.getDataCount() < response.getData().getTotalResults();
                listAdapter.listener = this;
                adapter.notifyDataSetChanged();
                // The count is at least the new page's size here, so this always shows the row.
                updateVisibility(adapter.getDataCount() == 0);
                if (callback != null) {
                    ((SearchFragment.ResultsListener) callback).onLoadingChanged(true);
                }
                return;
            } else {
                Timber.w("list objects for search show is empty");
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
        // The row hides only when no earlier page left items in it.
        updateVisibility(adapter.getDataCount() == 0);
        if (callback != null) {
            ((SearchFragment.ResultsListener) callback).onLoadingChanged(false);
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // 0 is passed as the fallback for the theme value.
        spanCount = (Integer) themeConfig.f(ThemeConfig::getHomeRowTitleColorValue).j(0);
        if (getArguments() != null) {
            this.title = getArguments().getString("param_title");
            this.key = getArguments().getString("param_key");
            // An absent type leaves videoType as it was.
            if (getArguments().getString("param_video_type") != null) {
                this.videoType = getArguments().getString("param_video_type");
            }
        }
        this.query = new Section();
        // The section info is search, rows, 0, and setupAdapter hands this Section to the details
        // adapter.
        this.query.setSectionInfo(new Section.SectionInfo("search", "rows", 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle data) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle data) {
        super.onViewCreated(view, data);
        headerView = view.findViewById(R.id.layoutRowHeader);
        FontManager.StyleSpec navTitleStyle = App.instance.appComponent.getSharedPrefs().getNavTitleStyle();
        titleView = view.findViewById(R.id.row_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setTypeface(navTitleStyle.typeface);
            titleView.setTextSize(navTitleStyle.size);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(padding, padding, padding, padding);
            ConfigurationManager.bindView(titleView);
            // The title stays hidden until handleSearchResult receives a non-empty page.
            titleView.setVisibility(View.GONE);
        }
    }
}
