/*
 * Maps each Content it is applied to into a new StoredCodesObject built with the PersistentList
 * given at construction, so every result references that same list.
 */
package app.storage;

import com.prinorix.storage.PersistentList;
import com.prinorix.storage.StoredCodesObject;

import app.content.model.Content;

import h.a.j0.g_2;

public final class StoredCodesMapper implements g_2 {
    public final PersistentList list;

    @Override
    public final Object apply(Object obj) {
        PersistentList list = this.list;
        Content content = (Content) obj;
        return new StoredCodesObject(content, list);
    }

    public StoredCodesMapper(PersistentList list) {
        this.list = list;
    }
}
