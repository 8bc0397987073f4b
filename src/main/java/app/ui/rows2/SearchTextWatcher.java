/*
 * Text watcher for SearchViewLayout that shows the close button when a change inserts characters
 * and hides it otherwise.
 */
package app.ui.rows2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.prinorix.ui.search.SearchViewLayout;

public class SearchTextWatcher implements TextWatcher {
    public final SearchViewLayout searchLayout;

    public SearchTextWatcher(SearchViewLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the text length: deleting one
        // letter of "ab" gives 0 and hides the button though "a" remains.
        if(searchLayout.closeButton!=null)
            searchLayout.closeButton.setVisibility(count>0 ? View.VISIBLE:View.GONE);

    }

}
