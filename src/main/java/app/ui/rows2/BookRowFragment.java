/*
 * Row fragment that searches for books. When an action arrives, it sends a search_book object
 * request for the row's key, and the results flow into the inherited handleSearchResult.
 */
package app.ui.rows2;

import com.prinorix.app.App;

import app.di.AppComponents;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;

public class BookRowFragment extends RowListFragment {

    @Override
    public void onAction(int type) {
        AppComponents appComponent = App.instance.appComponent;
        if (appComponent != null) {
            EventCallbacks authClient = appComponent.authClient;
            // All checks must pass: component, client, configured client and key. If any fails,
            // nothing is requested.
            if (authClient != null && ((ApiRequests) authClient).isConfigured() && key != null) {
                ((ApiRequests) App.instance.appComponent.authClient)
                        .requestObject(key, null, null, type, "search_book", this::handleSearchResult);
            }
        }
    }
}
