/*
 * Manages the SQLite file storage.db at schema version 4 through ORMLite, with one table per
 * registered model class. onCreate creates a table for each class. onUpgrade applies column
 * additions step by step from version 2 or 3, and for any other old version drops and recreates
 * every table, which discards stored rows. The two DAOs are created lazily under the helper's own
 * lock. SQLException during creation or upgrade is logged and not rethrown.
 */
package com.prinorix.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import timber.log.Timber;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
    private static final String DB_NAME = "storage.db";
    private static final int DB_VERSION = 4;

    /**
     * Filled once by the static block below. HashSet order is not defined, so table creation and
     * dropping must not depend on order.
     */
    private static Set<Class<?>> MODEL_CLASSES = new HashSet<>();
    static
    {
        registerDataModel(StoredContent.class);
        registerDataModel(StoredCodesObject.class);
    }

    private RuntimeExceptionDao<StoredContent, Integer> storedContentDao;
    private RuntimeExceptionDao<StoredCodesObject, Integer> storedObjectDao;

    public DatabaseHelper(Context pContext)
    {
        super(pContext, DB_NAME, null, DB_VERSION);
    }

    /**
     * Helper method for recreating all the tables of this database.
     *
     * @param pDatabase         The database to recreate in.
     * @param pConnectionSource The connection source.
     * @throws SQLException The SQL exception, if any occurs.
     */
    private void recreateTables(SQLiteDatabase pDatabase, ConnectionSource pConnectionSource) throws SQLException
    {
        for (Class<?> itemClass : MODEL_CLASSES)
        {
            // With ignoreErrors set to true, a table that does not exist yet does not stop the
            // loop.
            TableUtils.dropTable(pConnectionSource, itemClass, true);
        }
        onCreate(pDatabase, pConnectionSource);
    }

    private static void registerDataModel(Class<?> modelClass)
    {
        MODEL_CLASSES.add(modelClass);
    }

    private void upgradeFromVersion2()
    {
        // Adds the column needed at version 3 to the existing stored_content table, keeping its
        // rows.
        getStoredContentDao().executeRaw("ALTER TABLE 'stored_content' ADD COLUMN object_type STRING;");
    }

    private void upgradeFromVersion3()
    {
        getStoredContentDao().executeRaw("ALTER TABLE 'stored_content' ADD COLUMN purpose STRING;");
    }

    /**
     * Returns the Database Access Object (DAO) for the {@link StoredContent} class.
     */
    public RuntimeExceptionDao<StoredContent, Integer> getStoredContentDao()
    {
        // Both getters lock on the helper itself, so concurrent first calls create only one DAO
        // each.
        synchronized (this)
        {
            if (storedContentDao == null)
                storedContentDao = getRuntimeExceptionDao(StoredContent.class);
        }
        return storedContentDao;
    }

    public RuntimeExceptionDao<StoredCodesObject, Integer> getStoredObjectDao() {
        synchronized (this)
        {
            if (storedObjectDao == null)
                storedObjectDao = getRuntimeExceptionDao(StoredCodesObject.class);
        }
        return storedObjectDao;
    }

    @Override
    public void onCreate(SQLiteDatabase pDatabase, ConnectionSource pConnectionSource) {
        Timber.i("creating DB schema version #%1$d", DB_VERSION);

        try
        {
            for (Class<?> itemClass : MODEL_CLASSES)
            {
                TableUtils.createTable(pConnectionSource, itemClass);
            }
        }
        catch (SQLException e)
        {
            Timber.e(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase pDatabase, ConnectionSource pConnectionSource, int pOldVersion, int pNewVersion)
    {
        Timber.i("updating DB schema from version %1$d to %2$d", pOldVersion, pNewVersion);

        // Old version 2 runs both steps and reaches 4. Old version 3 runs only the second step.
        // Old version 1 runs neither, so currentVersion still equals pOldVersion and every table
        // is recreated. pNewVersion is only logged.
        int currentVersion = pOldVersion;
        try
        {
            // These ALTER steps obtain storedContentDao on demand through getStoredContentDao().
            if (currentVersion == 2)
            {
                upgradeFromVersion2();
                currentVersion++;
            }

            if (currentVersion == 3)
            {
                upgradeFromVersion3();
                currentVersion++;
            }

            // no upgrade step applied: rebuild all tables

            if (pOldVersion == currentVersion)
            {
                recreateTables(pDatabase, pConnectionSource);
            }
        }
        catch (SQLException e)
        {
            Timber.e(e);
        }
    }
}
