/*
 * Result row for station search: each page request calls requestObject with "search_station". It
 * is skipped when the client is not configured or key is null; the app component and client must
 * be non-null here.
 */
package app.ui.rows2;

import com.prinorix.app.App;

import app.network2.ApiRequests;

public class StationResultsFragment extends RowListFragment {

    @Override
    public void onAction(int pageNumber) {
        if(!((ApiRequests) App.instance.appComponent.authClient).isConfigured())
            return;

        if(key != null) {
            ((ApiRequests) App.instance.appComponent.authClient).requestObject(key, null, null, pageNumber, "search_station", this::handleSearchResult);
        }
    }
}
