/*
 * Focus handler for SearchViewLayout. Gaining focus opens the soft keyboard for the search field.
 * Losing focus closes it and, when the field is empty, reports that empty text to the layout's
 * listener as a search.
 */
package app.ui.rows2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prinorix.ui.search.SearchViewLayout;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchViewLayout searchLayout;

    public SearchFocusListener(SearchViewLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public final void onFocusChange(View v, boolean focused) {
        if (focused) {
            if (searchLayout.searchEditText != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) searchLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The flag 1 is InputMethodManager.SHOW_IMPLICIT.
                inputMethodManager.showSoftInput(searchLayout.searchEditText, 1);
            }
        } else {
            searchLayout.hideKeyboard();
            // v must be an EditText, or this cast throws. Only empty text is reported: leaving the
            // field holding "cat" sends nothing.
            String searchText = ((EditText) v).getText().toString();
            if (TextUtils.isEmpty(searchText)) {
                if (searchLayout.listener != null) {
                    searchLayout.listener.onSearch(searchText);
                }
            }
        }
    }
}
