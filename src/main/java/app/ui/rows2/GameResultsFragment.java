/*
 * Result row for game search: each page request calls requestObject with the "search_game" type.
 * It is skipped when the app component or client is missing, the client is not configured, or key
 * is null.
 */
package app.ui.rows2;

import com.prinorix.app.App;

import app.network2.ApiRequests;

public class GameResultsFragment extends RowListFragment {

    @Override
    public void onAction(int pageNumber) {
        if(App.instance.appComponent == null || App.instance.appComponent.authClient == null || !((ApiRequests) App.instance.appComponent.authClient).isConfigured())
            return;

        if(key != null) {
            ((ApiRequests) App.instance.appComponent.authClient).requestObject(key, null, null, pageNumber, "search_game", this::handleSearchResult);
        }
    }
}
