/*
 * Immutable pair of a display key and the value it labels.
 */
package app.share;

public class LabeledItem<T> {
    public final T value;
    public final String key;

    public LabeledItem(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
