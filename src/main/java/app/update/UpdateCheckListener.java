/*
 * Called with whether an update check found a newer version; UpdateChecker drops its listeners
 * after calling them.
 */
package app.update;

public interface UpdateCheckListener {
    void onUpdateChecked(boolean newVersion);
}
