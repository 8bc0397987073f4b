package app.billing2.dao;

import app.core.purchase.records.PurchaseRecord;

import java.util.List;

/**
 * Reads and writes the Purchase table.
 */
public interface PurchaseDao {
    List<PurchaseRecord> getAll();

    /**
     * Null when no stored purchase has that receipt.
     */
    PurchaseRecord findByReceipt(String receipt);

    /**
     * A row that conflicts with a stored one replaces it instead of failing.
     */
    void insert(PurchaseRecord... records);
}
