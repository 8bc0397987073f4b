/*
 * Holds one purchase record: a SKU, a receipt and three values taken from a product for purchase
 * type, reference id and reference type. Only the receipt has a getter.
 */
package app.billing;

import app.content.model.product.Product;

public class Purchase2 {

    private final String sku;

    private final String purchaseType;

    private final String referenceId;

    private final String referenceType;

    private String receipt;

    public Purchase2(final String sku, final String receipt, final String purchaseType,
                     final String referenceId, final String referenceType) {
        this.sku = sku;
        this.receipt = receipt;
        this.purchaseType = purchaseType;
        this.referenceId = referenceId;
        this.referenceType = referenceType;
    }

    public String getReceipt() {
        return receipt;
    }

    /**
     * The receipt of a purchase of this product under the given SKU.
     */
    public static Purchase2 of(Product product, String sku, String receipt) {
        // The product supplies the last three constructor arguments, while the caller's sku and
        // receipt go first, in that order.
        return new Purchase2(sku, receipt, product.getPurchaseType(), product.getReferenceId(), product.getReferenceType());
    }
}
