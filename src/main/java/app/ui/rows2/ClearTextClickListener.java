/*
 * Click handler for a search layout's clear button: it empties the layout's search text field,
 * then hides the clicked view itself.
 */
package app.ui.rows2;

import android.view.View;

import com.prinorix.ui.search.SearchViewLayout;

public final class ClearTextClickListener implements View.OnClickListener {
    public final SearchViewLayout searchLayout;

    public ClearTextClickListener(SearchViewLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public final void onClick(View v) {
        searchLayout.searchEditText.setText("");
        v.setVisibility(View.GONE);
    }
}
