/*
 * Hooks for row visibility and updates; ButtonInvokeConsumer calls show2 and RowsRefreshConsumer
 * calls refresh.
 */
package app.tv.detail;

public interface SectionRowsCallbacks {
    void hide();

    void show2();
    void select();

    void refresh();
}
