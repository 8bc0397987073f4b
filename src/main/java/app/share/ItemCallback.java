/*
 * Callback that takes one LabeledItem carrying a display key and its value.
 */
package app.share;

public interface ItemCallback<T> {
    void onItem(LabeledItem<T> labeledItem);
}
