package app.content.model.product;

import java.util.Set;

/**
 * A product that can be bought in the store: its SKU, its purchase type and the permissions it
 * grants. The offering's CueProduct is one.
 */
public interface Product {
    String getSku();

    Set<String> getPermissions();

    /**
     * Lets the permissions be replaced after the product is built or read.
     */
    void setPermissions(Set<String> permissions);

    String getPurchaseType();

    String getReferenceId();

    String getReferenceType();
}
