/*
 * Holds an index plus an ok action and a cancel action; the index starts at -1 and both actions
 * start as null.
 */
package app.share;

public class PendingActions {
    public int index;
    public Runnable okAction;
    public Runnable cancelAction;

    public PendingActions() {
        index = -1;
        okAction = null;
        cancelAction = null;
    }
}
