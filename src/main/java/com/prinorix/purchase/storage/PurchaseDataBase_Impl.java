package com.prinorix.purchase.storage;

import android.content.Context;

import d.x.e_2;
import d.x.g_2;

import app.billing2.dao.PurchaseDao;
import app.billing2.dao.PurchaseDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class PurchaseDataBase_Impl extends PurchaseDataBase {
  public volatile PurchaseDao _purchaseDao;

  @Override
  public d.z.a.c_2 f(d.x.a config) {
    // Schema version 1. The identity hash written into room_master_table must equal the one passed
    // below, or opening fails.
    final g_2 _openCallback = new g_2(config, new g_2.a(1) {
      @Override
      public void a(d.z.a.b _db) {
        ((d.z.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`sku` TEXT NOT NULL, `purchase_type` TEXT NOT NULL, `receipt` TEXT NOT NULL, `product_info` TEXT, PRIMARY KEY(`receipt`))");
        ((d.z.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((d.z.a.f.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '70d79b9dc4e32fd9b5eebe019ad9e478')");
      }

      @Override
      public void b(d.z.a.b _db) {
        ((d.z.a.f.a) _db).a.execSQL("DROP TABLE IF EXISTS `Purchase`");
        if (PurchaseDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = PurchaseDataBase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(PurchaseDataBase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(d.z.a.b _db) {
        if (PurchaseDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = PurchaseDataBase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(PurchaseDataBase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(d.z.a.b _db) {
        PurchaseDataBase_Impl.this.a_4 = _db;
        PurchaseDataBase_Impl.this.i(_db);
        if (PurchaseDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = PurchaseDataBase_Impl.this.g.size(); _i < _size; _i++) {
            PurchaseDataBase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(d.z.a.b _db) {
      }

      @Override
      public void f(d.z.a.b _db) {
        d.x.l.b.a(_db);
      }

      @Override
      public g_2.b g(d.z.a.b _db) {
        final HashMap<String, d.x.l.c_2.a> _columnsPurchase = new HashMap<String, d.x.l.c_2.a>(4);
        _columnsPurchase.put("sku", new d.x.l.c_2.a("sku", "TEXT", true, 0, null, 1));
        _columnsPurchase.put("purchase_type", new d.x.l.c_2.a("purchase_type", "TEXT", true, 0, null, 1));
        // The receipt is the primary key, position 1, so a second purchase with the same receipt
        // collides on insert. product_info is the only nullable column.
        _columnsPurchase.put("receipt", new d.x.l.c_2.a("receipt", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("product_info", new d.x.l.c_2.a("product_info", "TEXT", false, 0, null, 1));
        final HashSet<d.x.l.c_2.b> _foreignKeysPurchase = new HashSet<d.x.l.c_2.b>(0);
        final HashSet<d.x.l.c_2.d_2> _indicesPurchase = new HashSet<d.x.l.c_2.d_2>(0);
        final d.x.l.c_2 _infoPurchase = new d.x.l.c_2("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final d.x.l.c_2 _existingPurchase = d.x.l.c_2.a(_db, "Purchase");
        // Validates the table found on disk against the expected schema. A mismatch yields an
        // error naming both shapes rather than silent use.
        if (! _infoPurchase.equals(_existingPurchase)) {
          return new g_2.b(false, "Purchase(com.prinorix.purchase.storage.Purchase).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        return new g_2.b(true, null);
      }
    }, "70d79b9dc4e32fd9b5eebe019ad9e478", "923a300ebee5768a2401bf7b5f6dbfd4");
    final Context _context = config.b;
    final String _name = config.c;
    // A context is required to build the open helper, so a null one fails early.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final d.z.a.c_2.b _sqliteConfig = new d.z.a.c_2.b(_context, _name, _openCallback, false);
    final d.z.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new e_2(this, _shadowTablesMap, _viewTables, "Purchase");
  }

  @Override
  public PurchaseDao getPurchaseDao() {
    // Double-checked lazy creation. Because the field is volatile, a DAO published by one thread
    // is fully seen by others, and only one instance is ever stored.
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
}
