package app.storage;

import com.prinorix.storage.ObjectStorage;
import com.prinorix.storage.PersistentList;

import app.content.model.Content;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Replaces the whole content of a list in storage with the given items when called; the result is
 * always null.
 */
public final class ReplaceListTask implements Callable {
    public final ObjectStorage storage;
    public final PersistentList list;
    public final Collection<? extends Content> contents;

    public ReplaceListTask(ObjectStorage storage, PersistentList list, Collection<? extends Content> contents) {
        this.storage = storage;
        this.list = list;
        // Keeps the caller's collection, not a copy, so changes made to it before call runs are
        // what get written.
        this.contents = contents;
    }

    @Override
    public final Object call() {
        return storage.refillList(this.list, this.contents);
    }
}
