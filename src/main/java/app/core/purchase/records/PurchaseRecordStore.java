/*
 * Gives access to stored purchase records through the DAO of one purchase database that is kept on
 * the app component; each method is a direct DAO call.
 */
package app.core.purchase.records;

import androidx.room.Room;

import com.prinorix.app.App;
import com.prinorix.purchase.storage.PurchaseDataBase;

import app.billing2.dao.PurchaseDao;
import app.di.AppComponents;

import h.a.t;

import java.util.List;

/**
 * The stored purchase records, in the app's purchase database.
 */
public class PurchaseRecordStore {
    public final PurchaseDao dao;

    public PurchaseRecordStore() {
        AppComponents components = App.instance.appComponent;
        // The database is built on first use and kept on the app component, so every later store
        // shares it. Main-thread queries are allowed, so these DAO calls run on whatever thread
        // calls them.
        if (components.purchaseDatabase == null) {
            components.purchaseDatabase = Room.databaseBuilder(App.instance, PurchaseDataBase.class, "purchases")
                    .allowMainThreadQueries()
                    .build();
        }
        this.dao = components.purchaseDatabase.getPurchaseDao();
    }

    public List<PurchaseRecord> getRecords() {
        return dao.getAll();
    }

    public t<PurchaseRecord> findByToken(String token) {
        return t.h(dao.findByReceipt(token));
    }

    public void save(PurchaseRecord... records) {
        dao.insert(records);
    }
}
