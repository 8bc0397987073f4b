package app.storage;

import com.prinorix.storage.ObjectStorage;
import com.prinorix.storage.StoredCodesObject;

import app.content.model.Content;

import java.util.concurrent.Callable;

/**
 * Puts the item's row into its list in storage when called, in place of any row it had there;
 * the result is always null.
 */
public final class AddObjectTask implements Callable {
    public final ObjectStorage storage;
    public final Content item;
    public final StoredCodesObject storedObject;

    public AddObjectTask(ObjectStorage storage, Content item, StoredCodesObject storedObject) {
        this.storage = storage;
        this.item = item;
        this.storedObject = storedObject;
    }

    @Override
    public final Object call() {
        // Nothing touches storage until call runs, and then it runs on the calling thread, so the
        // caller picks the executor.
        return storage.replaceObject(this.item, this.storedObject);
    }
}
