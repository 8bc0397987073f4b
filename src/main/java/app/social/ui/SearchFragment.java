/*
 * Search screen on top of the group fragment. onCreate reads the query and filter from the
 * arguments and keeps the section present at that point in initialResults. onViewCreated wires the
 * search box, switches its icons for dark text, fills in the query and runs a search. runSearch
 * either asks the API for a section matching the query, filter and section.getSection(), with
 * ColumnCallback handling the reply, or for an empty query falls back to the initial results
 * through ColumnConsumer.
 */
package app.social.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.search.SearchViewLayout;
import com.rcs.socialclub.tv.R;

import app.config.Section2;
import app.feed.showcase.GroupFragment;
import app.feed.showcase.PagerFragment;
import app.network2.ApiRequests;
import app.share.DimensionUtils;

public class SearchFragment
        extends GroupFragment
        implements SearchViewLayout.OnSearchListener
{
    public SearchViewLayout searchView;
    public h.a.t<Section2> initialResults = (h.a.t<Section2>)h.a.t.b;
    public String query;
    public String filter;

    @Override
    public void onSearch(String newQuery)
    {
        // A repeat of the current query is ignored, so submitting the same text twice sends one
        // request.
        if (!newQuery.equals(query))
        {
            query = newQuery;
            runSearch();
        }
    }

    /**
     * Stores the results as the current section and updates the toolbar title; the child pager is
     * only touched while the fragment is attached.
     */
    public final void showResults(Section2 section)
    {
        this.section = section;
        title = section.getTitle();
        clearToolBar();
        if (isAdded())
        {
            Fragment fragment = getChildFragmentManager()
                    .findFragmentByTag("SearchSectionPageFragment_SEARCH");
            // An existing pager under the tag is rebound in place; without one, the group fragment
            // is shown under that tag so the next result finds and reuses it.
            if (fragment != null && (fragment instanceof PagerFragment))
            {
                ((PagerFragment)fragment).bindSection(this.section);
            }
            else
            {
                showGroupFragment(groupIndex, "SearchSectionPageFragment_SEARCH", true);
            }
        }
    }

    public final void runSearch()
    {
        // Example: a null or empty query sends no request and reshows the section captured in
        // onCreate, if there was one.
        if (!TextUtils.isEmpty(query))
        {
            // This branch reads section.getSection(), so a non-empty query needs a section to be
            // set.
            showProgress();
            ((ApiRequests)App
                    .instance
                    .appComponent
                    .eventCallbacks)
                    .getSection(query, filter, section.getSection(), new ColumnCallback(this));
        }
        else
        {
            h.a.t<Section2> results = initialResults;
            ColumnConsumer columnConsumer = new ColumnConsumer(this);
            Object value = results.a;
            if (value != null)
            {
                columnConsumer.accept(value);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            query = getArguments()
                    .getString("param_key");
            filter = getArguments()
                    .getString("param_filter");
        }
        // Captured after super.onCreate, so it holds the section present then, possibly none;
        // later results replace section but not this value.
        initialResults = h.a.t.h(section);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater
                .inflate(R.layout.fragment_column_search_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        clearToolBar();
        // The current group is reloaded before runSearch, so the starting section is shown while a
        // search request is pending.
        reloadCurrentGroup();
        searchView = ((SearchViewLayout)view.findViewById(R.id.searchView));
        searchView.setOnSearchListener(this);
        if (DimensionUtils.hasDarkText(themeSettings))
        {
            searchView.setCloseImageResource(R.drawable.ic_close_black_24dp);
            searchView.setSearchImageResource(R.drawable.ic_search_black_24dp);
        }
        // The query from the arguments is shown in the box and then searched at once.
        searchView.setEditText(query);
        runSearch();
    }
}
