/*
 * Defers storing one Content item through ObjectStorage.updateSerializedObject as a Callable.
 * Calling it performs the update, returns null and passes any SQLException on to the caller.
 */
package app.storage;

import com.prinorix.storage.ObjectStorage;

import app.content.model.Content;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public final class SaveCodesTask implements Callable {
    public final ObjectStorage storage;
    public final Content item;

    public SaveCodesTask(ObjectStorage storage, Content item) {
        this.storage = storage;
        this.item = item;
    }

    @Override
    public final Object call() throws SQLException {
        storage.updateSerializedObject(this.item);
        return null;
    }
}
