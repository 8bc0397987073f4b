package app.ui.rows2;

import com.prinorix.app.App;

import app.network2.ApiRequests;
import app.network2.ApiRequests;

public class ShowResultsFragment extends RowListFragment {

    @Override
    public void onAction(int pageNumber) {
        ApiRequests authClient = App.instance.appComponent.authClient;
        // Show search checks for a client and a key, then always requests page 0.
        if(authClient != null && key != null) {
            ((ApiRequests) authClient).requestObject(key, null, null, 0, "search_show", this::handleSearchResult);
        }
    }
}
