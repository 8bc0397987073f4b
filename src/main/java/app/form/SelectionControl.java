/*
 * Navigation contract implemented by NameSelectorAdapter: stepping, highlighting and reading the
 * position.
 */
package app.form;

public interface SelectionControl {
    boolean moveNext();
    boolean selectNextFromStart();
    boolean movePrevious();
    void setHighlighted(boolean value);
    int getCurrentPosition();
}
