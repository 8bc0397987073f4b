package app.video.recorder;

/**
 * Callback interface for managing items
 * @param <T> T item
 * */
public interface AttachListener<T> {
    void onAttached(T item);
    /**
     * Called when an item is removed.
     */
    void onDetached(T item);
}
