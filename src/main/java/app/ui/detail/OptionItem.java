/*
 * Immutable pairing of a display title with the value an option row acts on when clicked.
 */
package app.ui.detail;

public final class OptionItem<T> {
    public final String title;
    public final T value;

    public OptionItem(String title, T value) {
        this.title = title;
        this.value = value;
    }
}
