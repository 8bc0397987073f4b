package app.feed.showcase;

import com.prinorix.ui.view.custom.BackPressHandledEditText;

/**
 * Back pressed while typing a link closes the keyboard: the typed link is previewed, as with the
 * keyboard's done action.
 */
public final class ColumnBackPressListener implements BackPressHandledEditText.OnBackPressedListener {
    public final CreateContentFragment screen;

    public ColumnBackPressListener(final CreateContentFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onBackPressed(final BackPressHandledEditText view) {
        screen.generateLinkPreview();
    }
}
