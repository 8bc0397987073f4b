package com.prinorix.storage;

import app.content.model.ContentType;
import app.content.model.Content;
import app.config.AppUtils;
import e.j.e.k_2;
import e.l.a.d.e_2;
import e.l.a.i.a;

@a(tableName = StorageSchema.StoredCodesObject.TABLE_NAME)
public class StoredCodesObject {
    /**
     * The same Gson setup must be used to write and read serializedObject, or stored rows can no
     * longer be read.
     */
    private static final k_2 GSON = AppUtils.createGson();
    @e_2(columnName = StorageSchema.StoredCodesObject.OBJECT_ID, canBeNull = false)
    private String objectId;

    @e_2(generatedId = true)
    private int id;

    @e_2(columnName = StorageSchema.StoredCodesObject.LIST_TYPE, canBeNull = false)
    private PersistentList listType = PersistentList.RECENTS;

    @e_2(canBeNull = false, columnName = StorageSchema.StoredCodesObject.OBJECT_TYPE)
    private ContentType objectType;

    @e_2(canBeNull = false, columnName = StorageSchema.StoredCodesObject.CREATED_AT)
    private long createdAt = System.currentTimeMillis();

    @e_2(canBeNull = false)
    private String serializedObject;

    public StoredCodesObject() {
    }

    public String getObjectId() {
        return objectId;
    }

    public ContentType getObjectType() {
        return objectType;
    }

    public Content getSerializedObject() {
        return GSON.d(serializedObject, Content.class);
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
        serializedObject = GSON.i(item);
        listType = type;
    }
}
