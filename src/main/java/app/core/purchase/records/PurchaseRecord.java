package app.core.purchase.records;

import app.content.model.product.Product;
import app.cue.model.CueProduct;
import app.share.Prefs;

import h.a.t;

/**
 * One stored purchase (table Purchase): the SKU, the store's receipt token, the purchase type and
 * the product it was bought as, kept as JSON.
 */
public class PurchaseRecord {
    public final String sku;
    public final String token;
    public final String type;
    public String extras;

    public PurchaseRecord(String sku, String token, String type) {
        this.sku = sku;
        this.token = token;
        this.type = type;
    }

    /**
     * Extras are always read back as a CueProduct, whatever Product type was saved.
     */
    public t<Product> getProduct() {
        return t.h(extras == null ? null : (Product) Prefs.gson.fromJson(extras, CueProduct.class));
    }

    public void setProduct(Product product) {
        // A null product clears the stored JSON.
        extras = product == null ? null : Prefs.gson.toJson(product);
    }
}
