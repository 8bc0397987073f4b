/*
 * Editor action handler for SearchViewLayout: on the search action it hands the field's text to
 * the layout's listener and hides the keyboard.
 */
package app.ui.rows2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prinorix.ui.search.SearchViewLayout;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final SearchViewLayout searchLayout;

    public SearchActionListener(SearchViewLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumeEvent = true;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // With no listener set, the search action is still consumed but the keyboard stays
            // open. Any other action returns false so that the default handling runs.
            if (searchLayout.listener != null) {
                SearchViewLayout.OnSearchListener listener = searchLayout.listener;
                String searchText = v.getText().toString();
                listener.onSearch(searchText);
                searchLayout.hideKeyboard();
            }
        }
        else {
            consumeEvent = false;
        }
        return consumeEvent;
    }
}
