package app.ui.rows2;

import android.view.View;

import app.share.DimensionUtils;

public final class PresenterFocusListener implements View.OnFocusChangeListener {
    public final SearchPresenter presenter;

    public PresenterFocusListener(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (presenter.focusReady) {
                DimensionUtils.showKeyboard(view);
            }
            else {
                // Keyboard should be closed if presenter not ready for focus.
                DimensionUtils.hideKeyboard(view);
            }
            // Hide the footer while the search field has focus.
            SearchPresenter t = presenter;
            // Hiding the footer assumes footerView was set in onCreateView; focus before that
            // would throw.
            t.footerView.setVisibility(View.GONE);
        }
        SearchPresenter t = presenter;
        // Drives the selected state of the frame's StateListDrawable, so the highlight follows
        // focus.
        t.focusFrame.setSelected(hasFocus);
    }
}
