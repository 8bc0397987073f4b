package app.tv.detail;

/**
 * The activity that hosts tool bar fragments: it gets the section row callbacks and hears when a
 * tool bar shows its back button.
 */
public interface ToolBarHost extends SectionRowsCallbacks {

    /**
     * Implementers must also supply every SectionRowsCallbacks method.
     */
    void onBackButtonShown();
}
