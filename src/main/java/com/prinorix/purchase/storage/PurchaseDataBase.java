package com.prinorix.purchase.storage;

import d.x.f_2;

import app.billing2.dao.PurchaseDao;

/**
 * Room database base class. getPurchaseDao is generated in PurchaseDataBase_Impl.
 */
public abstract class PurchaseDataBase extends f_2 {
    public abstract PurchaseDao getPurchaseDao();
}
