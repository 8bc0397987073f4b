/*
 * Key listener for the search input. It swallows up and down D-pad presses while no result row has
 * finished loading, so their default focus move does not happen.
 */
package app.ui.rows2;

import android.view.KeyEvent;
import android.view.View;

public final class PresenterKeyListener implements View.OnKeyListener {
    public final SearchPresenter presenter;

    public PresenterKeyListener(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumeEvent = false;
        // Only key-down is checked: key-up events, other keys and a null host all pass through
        // unconsumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int eventKeyCode = event.getKeyCode();
            SearchPresenter.SearchHost host;
            if (eventKeyCode == KeyEvent.KEYCODE_DPAD_UP || eventKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                host = presenter.host;
                if (host != null && !(((SearchFragment) host).resultsReady)) {
                    consumeEvent = true;
                }
            }
        }
        return consumeEvent;
    }
}
