/*
 * Stores purchase records in the Purchase table through Room. The constructor builds an insertion
 * adapter that binds each record to an INSERT OR REPLACE, and insert runs a whole batch inside one
 * transaction. getAll and findByReceipt each acquire a pooled query and hand it to query. query
 * maps every row back to a PurchaseRecord and then closes the cursor and releases the statement.
 */
package app.billing2.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.purchase.records.PurchaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The Room implementation of PurchaseDao, in the form Room generates it.
 */
public final class PurchaseDao_Impl implements PurchaseDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PurchaseRecord> __insertionAdapterOfPurchase;

    public PurchaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchase = new EntityInsertionAdapter<PurchaseRecord>(__db) {
            @Override
            public String createQuery() {
                // A row that conflicts with a stored one on a unique or primary key replaces it
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `Purchase` (`sku`,`purchase_type`,`receipt`,`product_info`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseRecord value) {
                // Fields go to columns as sku→sku, type→purchase_type, token→receipt and
                // extras→product_info. Only extras has a null branch, and it is bound as SQL NULL.
                stmt.bindString(1, value.sku);
                stmt.bindString(2, value.type);
                stmt.bindString(3, value.token);
                if (value.extras == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.extras);
                }
            }
        };
    }

    @Override
    public void insert(PurchaseRecord... records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchase.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            // Ending the transaction without setTransactionSuccessful rolls it back, so a failure
            // on any record keeps none of the batch.
            __db.endTransaction();
        }
    }

    @Override
    public List<PurchaseRecord> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Purchase`", 0);
        return query(_statement);
    }

    @Override
    public PurchaseRecord findByReceipt(String receipt) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Purchase` WHERE `receipt` = ?", 1);
        _statement.bindString(1, receipt);
        List<PurchaseRecord> found = query(_statement);
        // Returns null when no row matches. When several rows match, the first one the cursor
        // yields is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    private List<PurchaseRecord> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the column is missing, so the SELECT must return all four
            // columns.
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
            final int _cursorIndexOfReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt");
            final int _cursorIndexOfProductInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "product_info");
            final List<PurchaseRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The arguments are not in column order: a row with sku "a", purchase_type "inapp"
                // and receipt "r1" becomes new PurchaseRecord("a", "r1", "inapp").
                final PurchaseRecord _item = new PurchaseRecord(_cursor.getString(_cursorIndexOfSku),
                        _cursor.getString(_cursorIndexOfReceipt), _cursor.getString(_cursorIndexOfType));
                _item.extras = _cursor.getString(_cursorIndexOfProductInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws. After release the statement goes back to Room's pool
            // and must not be reused.
            _cursor.close();
            _statement.release();
        }
    }
}
