/*
 * Maps a transaction to its message field. The cast throws for any value that is not a
 * PurchaseTransaction.
 */
package app.ads.ui;

import app.billing2.PurchaseTransaction;

/**
 * The message a failed purchase transaction carries.
 */
public final class PurchaseErrorMapper implements h.a.j0.g_2 {
    public static final PurchaseErrorMapper INSTANCE = new PurchaseErrorMapper();

    @Override
    public Object apply(Object transaction) {
        return ((PurchaseTransaction) transaction).message;
    }
}
