/*
 * Maps one row of the stored objects table: a Content item serialized to JSON with Gson, tagged
 * with its list, content type, object id and build time. ObjectStorage writes and queries these
 * rows, and getSerializedObject turns a row back into a Content.
 */
package com.prinorix.storage;

import app.content.model.ContentType;
import app.content.model.Content;
import app.config.AppUtils;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = StorageSchema.StoredCodesObject.TABLE_NAME)
public class StoredCodesObject {
    private static final Gson GSON = AppUtils.createGson();
    /**
     * The same object id can appear in several lists; rows are told apart by the generated id.
     */
    @DatabaseField(columnName = StorageSchema.StoredCodesObject.OBJECT_ID, canBeNull = false)
    private String objectId;

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = StorageSchema.StoredCodesObject.LIST_TYPE, canBeNull = false)
    private PersistentList listType = PersistentList.RECENTS;

    @DatabaseField(canBeNull = false, columnName = StorageSchema.StoredCodesObject.OBJECT_TYPE)
    private ContentType objectType;

    /**
     * Set when the object is built, not when the row is inserted; stored lists are ordered by this
     * value.
     */
    @DatabaseField(canBeNull = false, columnName = StorageSchema.StoredCodesObject.CREATED_AT)
    private long createdAt = System.currentTimeMillis();

    @DatabaseField(canBeNull = false)
    private String serializedObject;

    /**
     * ORMLite needs the no-argument constructor to build rows it reads, then fills the fields from
     * the columns.
     */
    public StoredCodesObject() {
    }

    public String getObjectId() {
        return objectId;
    }

    public PersistentList getListType() {
        return listType;
    }

    public ContentType getObjectType() {
        return objectType;
    }

    public Content getSerializedObject() {
        // Each call parses the JSON again and returns a new Content.
        return GSON.fromJson(serializedObject, Content.class);
    }

    public String getSerializedString(){
        return serializedObject;
    }

    public StoredCodesObject(Content item, PersistentList type) {
        this(item, item.getId(), type);
    }

    public StoredCodesObject(Content item, String id, PersistentList type) {
        objectId = id;
        objectType = item.getType();
        serializedObject = GSON.toJson(item);
        listType = type;
    }
}
