/*
 * Empty interface, used by SearchFragment as the declared type of its presenter field.
 */
package app.ui.rows2;

public interface SearchContract {
}
