/*
 * Callback for resetting toolbar state; TVSectionFragment implements clearToolBar by refreshing
 * its toolbar's now-playing display.
 */
package app.tv.detail;

public interface ToolBarListener {

    void clearToolBar();
}
