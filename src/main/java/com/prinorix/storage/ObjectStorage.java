/*
 * Stores content items as Gson JSON rows in one ORMLite table, where each row is tagged with the
 * PersistentList it belongs to and the time it was built. Writers that touch several rows run
 * inside TransactionManager.callInTransaction with task objects that are given this storage, while
 * single deletes and queries run directly. The public wrappers log SQLException instead of
 * throwing it, and the sorted read returns an empty list on error.
 */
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

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import timber.log.Timber;

public class ObjectStorage {

    private final DatabaseHelper dbHelper;
    /**
     * ORMLite's RuntimeExceptionDao wraps SQLException in an unchecked exception, so its create
     * and queryForEq calls throw rather than being logged here.
     */
    private final RuntimeExceptionDao<StoredCodesObject, Integer> objectDao;

    public ObjectStorage(DatabaseHelper databaseHelper) {
        dbHelper = databaseHelper;
        objectDao = dbHelper.getStoredObjectDao();
    }

    /**
     * Matches the id in every list, unlike deleteObject, which also matches the list type.
     */
    private void deleteObjectById(String id) {
        try {
            DeleteBuilder<StoredCodesObject, Integer> deleteBuilder = objectDao.deleteBuilder();
            deleteBuilder.where().eq(StorageSchema.StoredCodesObject.OBJECT_ID, id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    public Object replaceObject(Content item, StoredCodesObject tempObject) {
        // Any existing row with this id in the same list is removed first, so each list keeps
        // only one row per object id.
        deleteObject(tempObject.getListType(), tempObject.getObjectId());
        // deleteObject logs its own SQL errors, so the create still runs if the delete fails.
        objectDao.create(tempObject);
        
        return null;
    }

    public void updatePlayList(Content playList){
        try {
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new SaveCodesTask(this, playList));
        } catch (SQLException e) {
            Timber.e(e);
        }

    }

    public Object updateSerializedObject(Content playList) throws SQLException {
        // The row is built only to get its JSON; the filter uses only the object id, so rows with
        // this id in any list, recents included, get the new JSON, while created_at and therefore
        // order stay unchanged.
        final StoredCodesObject storedObject = new StoredCodesObject(playList, PersistentList.PLAYLISTS);
        final UpdateBuilder<StoredCodesObject, Integer> updateBuilder = objectDao.updateBuilder();
        updateBuilder.where().eq(StorageSchema.StoredCodesObject.OBJECT_ID, storedObject.getObjectId());
        // do the update
        updateBuilder.updateColumnValue("serializedObject", storedObject.getSerializedString());
        int n = updateBuilder.update();
        Timber.d("Count updated: %s", n);
        return null;
    }

    public void addToList(PersistentList list, Content item) {
        // Uses getId as the row key; favorites pass a primary id through the other overload
        // instead.
        addToList(list, item, item.getId());
    }

    public void addToList(PersistentList list, Content item, String id) {

        // The row, and with it created_at, is built before the transaction starts.
        final StoredCodesObject tempObject = new StoredCodesObject(item, id, list);
        try {
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new AddObjectTask(this, item, tempObject));
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    public void clearList(PersistentList list) {
        try {
            DeleteBuilder<StoredCodesObject, Integer> deleteBuilder = objectDao.deleteBuilder();
            deleteBuilder.where().eq(StorageSchema.StoredCodesObject.LIST_TYPE, list);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    public Object refillList(PersistentList list, Collection<? extends Content> objects) {
        // Rows are created directly after the clear, without the per-id delete that replaceObject
        // does, so each element of objects becomes its own row.
        clearList(list);
        i_2.z0(objects)
                .D(new StoredCodesMapper(list))
                .a(object -> objectDao.create((StoredCodesObject) object));

        return null;
    }

    public void deleteObject(PersistentList list, String id) {
        try {
            DeleteBuilder<StoredCodesObject, Integer> deleteBuilder = objectDao.deleteBuilder();
            Where<StoredCodesObject, Integer> where = deleteBuilder.where();
            where.eq(StorageSchema.StoredCodesObject.LIST_TYPE, list).and()
                    .eq(StorageSchema.StoredCodesObject.OBJECT_ID, id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    public List<StoredCodesObject> getStoredList(PersistentList list) {
        // Returns rows in whatever order the database gives them; the sorted variant below is the
        // one to use where order matters.
        return objectDao.queryForEq(StorageSchema.StoredCodesObject.LIST_TYPE, list);
    }

    public List<StoredCodesObject> getStoredListSortedByTimestamp(PersistentList list, boolean ascending) {
        List<StoredCodesObject> result;
        final QueryBuilder<StoredCodesObject, Integer> queryBuilder = objectDao.queryBuilder();
        try {
            queryBuilder.where().eq(StorageSchema.StoredCodesObject.LIST_TYPE, list);
            // With ascending false the most recently built rows come first; on SQL error the
            // result is the immutable Collections.emptyList.
            queryBuilder.orderBy(StorageSchema.StoredCodesObject.CREATED_AT, ascending);
            result = queryBuilder.query();

        } catch (SQLException e) {
            Timber.e(e);
            result = Collections.emptyList();
        }

        return result;
    }

    public void replaceList(PersistentList contentList, Collection<? extends Content> contents) {
        try {
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new ReplaceListTask(this, contentList, contents));
        } catch (SQLException e) {
            Timber.e(e);
        }
    }
}
