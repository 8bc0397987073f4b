/*
 * Room database type that exposes purchase storage through one abstract DAO accessor.
 */
package com.prinorix.purchase.storage;

import androidx.room.RoomDatabase;

import app.billing2.dao.PurchaseDao;

public abstract class PurchaseDataBase extends RoomDatabase {
    public abstract PurchaseDao getPurchaseDao();
}
