package app.feed.showcase;

import com.prinorix.ui.view.custom.BackPressHandledEditText;

/**
 * Holds the screen it was created for; no callback is overridden here.
 */
public final class ColumnBackPressListener implements BackPressHandledEditText.OnBackPressedListener {
    public final CreateContentFragment screen;

    public ColumnBackPressListener(final CreateContentFragment screen) {
        this.screen = screen;
    }
}
