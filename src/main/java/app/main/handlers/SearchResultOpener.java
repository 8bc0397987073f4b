/*
 * Opens a new SearchFragment for the stored key and filter in the activity's content area. Both
 * strings go into the fragment's arguments as "param_key" and "param_filter", and the fragment is
 * placed under the "SearchFragment" tag.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.content.config.ConfigurationManager;
import app.config.Section2;
import app.ui.rows2.SearchFragment;
import app.access.AccessChecker;

import h.a.j0.d_2;

import java.util.Objects;
import timber.log.Timber;


public final class SearchResultOpener implements d_2 {
    public final MainRouter source;
    public final String key;
    public final String filter;

    public SearchResultOpener(MainRouter router, String key, String filter) {
        this.source = router;
        this.key = key;
        this.filter = filter;
    }

    @Override
    public final void accept(Object obj) {
        MainRouter router = this.source;
        String key = this.key;
        String filter = this.filter;
        CODESMainActivity activity = (CODESMainActivity) obj;
        // A null router throws NullPointerException here, before any fragment is built.
        Objects.requireNonNull(router);
        // The comparison of the first section's items style with "columns" runs only when the list
        // is non-empty, so index 0 always exists.
        if (!ConfigurationManager.getSectionList().isEmpty()) {
            Integer columnCount = AccessChecker.columnCount;
            "columns".equals(((Section2) ConfigurationManager.getSectionList().get(0)).getItemsStyle());
        }
        int i = SearchFragment.DEFAULT_INDEX;
        Timber.d("open Search Fragment: key %s, %s", new Object[]{key, filter});
        Fragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_key", key);
        bundle.putString("param_filter", filter);
        fragment.setArguments(bundle);
        activity.replaceContentFragment(fragment, "SearchFragment", false, true);
    }
}
