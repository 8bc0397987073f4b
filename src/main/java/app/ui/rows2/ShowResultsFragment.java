package app.ui.rows2;

import com.prinorix.app.App;

import app.network2.ApiRequests;
import app.network2.ApiRequests;

public class ShowResultsFragment extends RowListFragment {

    @Override
    public void onAction(int pageNumber) {
        ApiRequests authClient = App.instance.appComponent.authClient;
        // Show search checks for a client and a key, then requests the asked-for page.
        if(authClient != null && key != null) {
            ((ApiRequests) authClient).requestObject(key, null, null, pageNumber, "search_show", this::handleSearchResult);
        }
    }
}
