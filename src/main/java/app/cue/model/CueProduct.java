/*
 * Describes a purchasable product inside a cue, read through the Product interface. Most fields
 * are returned as stored; purchaseType defaults to "subscription", the JSON key "default" is read
 * as a "1" flag, and permissions fall back to a code derived from the sku when none were set.
 */
package app.cue.model;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.product.Product;
import app.filter.MatchingKeyPredicate;
import app.filter.NonEmptyValuePredicate;
import app.filter.PairSecondExtractor;
import app.share.ItemVisitor;

import com.google.gson.annotations.SerializedName;

import h.a.t;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class CueProduct extends ContentItem implements Product {
    private String consumableType;
    private String highlightText;
    /**
     * The JSON key is "default", a Java keyword, so the field takes another name; it holds a
     * string, and only "1" counts as true in isDefault.
     */
    @SerializedName("default")
    private String isDefault;
    private String note;
    private Set<String> permissions;
    private String purchaseType;
    private String price;
    private String productType;
    private String referenceId;
    private String referenceType;
    private String sku;
    private String term;

    public String getHighlightText() {
        return highlightText;
    }

    public String getNote() {
        return note;
    }

    /**
     * Stored permissions win even when empty. Without them, a subscription product, including one
     * with no purchaseType, maps its sku through RadioCodeMapper to a single code, so a sku
     * containing "radio" gives {"RD"} and any other gives {"PR"}; other purchase types give an
     * empty set.
     */
    public Set<String> getPermissions() {
        Set<String> permissions = this.permissions;
        if (permissions != null)
            return permissions;
        if (getPurchaseType().equals("subscription")) {
            return t
                .h(getSku())
                .f(RadioCodeMapper.INSTANCE)
                .f(Collections::singleton)
                .j(Collections.emptySet());
        }
        return Collections.emptySet();
    }

    public String getPrice() {
        return price;
    }

    public String getProductType() {
        return productType;
    }

    public String getPurchaseType() {
        return purchaseType != null ? purchaseType : "subscription";
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public String getSku() {
        return (String) t
            .h(null)
            .a(new MatchingKeyPredicate(sku))
            .a(NonEmptyValuePredicate.INSTANCE)
            .f(PairSecondExtractor.INSTANCE)
            .j(sku);
    }

    public String getTerm() {
        return term;
    }

    public boolean isDefault() {
        return isDefault != null && isDefault.equals("1");
    }

    public boolean isVideo() {
        return "video".equals(productType);
    }

    @Override
    public void accept(ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    public void setPermissions(Set<String> newPermissions) {
        permissions = newPermissions;
    }

    @Override
    public ContentType getType() {
        return ContentType.CUE_PRODUCT;
    }
}
