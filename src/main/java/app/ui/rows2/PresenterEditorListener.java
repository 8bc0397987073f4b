/*
 * Editor action handler for the search input. The search action passes the typed text to the host
 * fragment's performSearch and closes the keyboard. The previous action only closes the keyboard,
 * and any other action is returned unconsumed.
 */
package app.ui.rows2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.share.DimensionUtils;

public final class PresenterEditorListener implements TextView.OnEditorActionListener {
    public final SearchPresenter presenter;

    public PresenterEditorListener(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumeEvent = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            SearchPresenter.SearchHost host = presenter.host;
            // The host is cast to SearchFragment, so it must be one; a null host still consumes
            // the search action without searching.
            if(null != host){
                String search = v.getText().toString();
                ((SearchFragment)host).performSearch(search);
                // Close the keyboard once the search has started.
                DimensionUtils.hideKeyboard(v);
            }
        }
        else if(actionId == EditorInfo.IME_ACTION_PREVIOUS){
            DimensionUtils.hideKeyboard(v);
        }
        else {
            // Returning false lets the TextView apply its default handling for this action.
            consumeEvent = false;
        }

        return consumeEvent;
    }
}
