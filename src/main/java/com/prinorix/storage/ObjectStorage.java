package com.prinorix.storage;

import app.storage.AddObjectTask;
import app.storage.ReplaceListTask;
import app.storage.SaveCodesTask;
import app.storage.StoredCodesMapper;
import app.content.model.Content;

import e.p.a.a.i_2;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import e.l.a.b.n_2;
import e.l.a.f.d_2;
import e.l.a.g.c_2;
import e.l.a.g.j_2;
import e.l.a.g.o_2;
import e.l.a.g.p;
import o.a.a;

/**
 * Persists Content as JSON rows in one table, keyed by list type and object id; SQL failures are
 * logged and not thrown to callers.
 */
public class ObjectStorage {

    private final DatabaseHelper dbHelper;
    private final n_2<StoredCodesObject, Integer> objectDao;

    public ObjectStorage(DatabaseHelper databaseHelper) {
        dbHelper = databaseHelper;
        objectDao = dbHelper.getStoredObjectDao();
    }

    private void deleteObjectById(String id) {
        try {
            c_2<StoredCodesObject, Integer> deleteBuilder = objectDao.G();
            deleteBuilder.g().g(StorageSchema.StoredCodesObject.OBJECT_ID, id);
            deleteBuilder.h();
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    public Object replaceObject(Content item, StoredCodesObject tempObject) {
        // Any existing row with this id, in any list, is removed first, so each object id keeps
        // only one row.
        deleteObjectById(item.getId());
        objectDao.n0(tempObject);
        
        return null;
    }

    public void updatePlayList(Content playList){
        try {
            // The save runs as a single transaction on the database connection.
            d_2.a(dbHelper.getConnectionSource(), new SaveCodesTask(this, playList));
        } catch (SQLException e) {
            a.d.c(e);
        }

    }

    public Object updateSerializedObject(Content playList) throws SQLException {
        final StoredCodesObject storedObject = new StoredCodesObject(playList, PersistentList.PLAYLISTS);
        final o_2<StoredCodesObject, Integer> updateBuilder = objectDao.A();
        // Matches on object id alone, so every row with that id is updated whatever its list type;
        // created_at is left as it was, so ordering does not change.
        updateBuilder.g().g(StorageSchema.StoredCodesObject.OBJECT_ID, storedObject.getObjectId());
        // do the update
        updateBuilder.i("serializedObject", storedObject.getSerializedString());
        int n = updateBuilder.h();
        a.d.a("Count updated: %s", n);
        return null;
    }

    public void addToList(PersistentList list, Content item) {
        addToList(list, item, item.getId());
    }

    /**
     * The given id can differ from item.getId(); favorites use the primary id.
     */
    public void addToList(PersistentList list, Content item, String id) {

        final StoredCodesObject tempObject = new StoredCodesObject(item, id, list);
        try {
            d_2.a(dbHelper.getConnectionSource(), new AddObjectTask(this, item, tempObject));
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    public void clearList(PersistentList list) {
        try {
            c_2<StoredCodesObject, Integer> deleteBuilder = objectDao.G();
            deleteBuilder.g().g(StorageSchema.StoredCodesObject.LIST_TYPE, list);
            deleteBuilder.h();
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    public Object refillList(PersistentList list, Collection<? extends Content> objects) {
        // Each row inserted here gets a new createdAt, so the insertion order sets the timestamp
        // order.
        clearList(list);
        i_2.z0(objects)
                .D(new StoredCodesMapper(list))
                .a(objectDao::n0);

        return null;
    }

    public void deleteObject(PersistentList list, String id) {
        try {
            c_2<StoredCodesObject, Integer> deleteBuilder = objectDao.G();
            p<StoredCodesObject, Integer> where = deleteBuilder.g();
            where.g(StorageSchema.StoredCodesObject.LIST_TYPE, list).c()
                    .g(StorageSchema.StoredCodesObject.OBJECT_ID, id);
            deleteBuilder.h();
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    public List<StoredCodesObject> getStoredList(PersistentList list) {
        return objectDao.h0(StorageSchema.StoredCodesObject.LIST_TYPE, list);
    }

    public List<StoredCodesObject> getStoredListSortedByTimestamp(PersistentList list, boolean ascending) {
        List<StoredCodesObject> result;
        final j_2<StoredCodesObject, Integer> queryBuilder = objectDao.j();
        try {
            queryBuilder.g().g(StorageSchema.StoredCodesObject.LIST_TYPE, list);
            queryBuilder.j(StorageSchema.StoredCodesObject.CREATED_AT, ascending);
            result = queryBuilder.l();

        } catch (SQLException e) {
            a.d.c(e);
            // A failed query returns an empty list and never null.
            result = Collections.emptyList();
        }

        return result;
    }

    public void replaceList(PersistentList contentList, Collection<? extends Content> contents) {
        try {
            d_2.a(dbHelper.getConnectionSource(), new ReplaceListTask(this, contentList, contents));
        } catch (SQLException e) {
            a.d.c(e);
        }
    }
}
