/*
 * Implements the purchase database on Room. createOpenHelper wires a version 1 delegate that
 * creates the Purchase table, records the schema identity, and checks on each open that the stored
 * table still matches the expected columns. On open, the delegate stores the database and starts
 * invalidation tracking before any registered callbacks run. getPurchaseDao hands out one lazily
 * created DAO shared by all callers, and clearAllTables deletes every purchase row inside a
 * transaction.
 */
package com.prinorix.purchase.storage;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing2.dao.PurchaseDao;
import app.billing2.dao.PurchaseDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class PurchaseDataBase_Impl extends PurchaseDataBase {
  /**
   * Volatile because getPurchaseDao reads it outside the lock, so other threads see the instance
   * only after it is fully published.
   */
  public volatile PurchaseDao _purchaseDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash string passed after the delegate must equal the value written into
    // room_master_table below; RoomOpenHelper compares them when it opens the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Receipt is the primary key, so two purchases can never share a receipt; only
        // product_info may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`sku` TEXT NOT NULL, `purchase_type` TEXT NOT NULL, `receipt` TEXT NOT NULL, `product_info` TEXT, PRIMARY KEY(`receipt`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row, overwritten whenever the tables are
        // created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '70d79b9dc4e32fd9b5eebe019ad9e478')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Purchase`");
        if (PurchaseDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PurchaseDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(PurchaseDataBase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (PurchaseDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PurchaseDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(PurchaseDataBase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and tracking is initialised before the callbacks run, so those
        // callbacks see a ready database.
        PurchaseDataBase_Impl.this.mDatabase = _db;
        PurchaseDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (PurchaseDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PurchaseDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            PurchaseDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column lists its name, its type, whether it is NOT NULL, its position in the
        // primary key, a null default, and its source. Receipt is at key position 1, and the other
        // columns are at 0.
        final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(4);
        _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsPurchase.put("purchase_type", new TableInfo.Column("purchase_type", "TEXT", true, 0, null, 1));
        _columnsPurchase.put("receipt", new TableInfo.Column("receipt", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("product_info", new TableInfo.Column("product_info", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchase = new TableInfo("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final TableInfo _existingPurchase = TableInfo.read(_db, "Purchase");
        // If the table on disk declared product_info NOT NULL, for example, this comparison would
        // fail and return false, with the expected and found descriptions in the message.
        if (! _infoPurchase.equals(_existingPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "Purchase(com.prinorix.purchase.storage.Purchase).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "70d79b9dc4e32fd9b5eebe019ad9e478", "923a300ebee5768a2401bf7b5f6dbfd4");
    final Context _context = config.context;
    final String _name = config.name;
    // Only the context is required here; the name is passed through as given.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only the Purchase table, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Purchase");
  }

  @Override
  public PurchaseDao getPurchaseDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        if(_purchaseDao == null) {
          _purchaseDao = new PurchaseDao_Impl(this);
        }
        return _purchaseDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, following the database's configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Purchase`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends. VACUUM runs only when no outer transaction
      // is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
