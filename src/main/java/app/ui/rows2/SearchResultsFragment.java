package app.ui.rows2;

import com.prinorix.app.App;

import app.network2.ApiRequests;

/**
 * The search row of the "all" filter: every kind of result of the query in one row.
 */
public class SearchResultsFragment extends RowListFragment {

    /**
     * The page number goes to the request unchanged, and replies are handled by
     * handleSearchResult.
     */
    @Override
    public void onAction(int pageNumber) {
        ApiRequests authClient = App.instance.appComponent.authClient;
        // Like the other result rows, the asked-for page is requested once a client and a key exist.
        if (authClient != null && key != null) {
            authClient.requestObject(key, null, null, pageNumber, "search", this::handleSearchResult);
        }
    }
}
