/*
 * Result of a purchase call: a success flag, the user, a message and a list of Purchase2 records.
 * getPurchases and its alias getItems return an empty list in place of a missing one.
 * getPurchasesOptional makes the same swap before passing the list to i_2.z0.
 */
package app.network.response;

import app.content.model.UserProfile;

import e.p.a.a.i_2;

import h.a.t;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PurchaseResponse extends BaseResponse {


    private boolean purchaseSuccess;
    private List<Purchase2> purchases;
    private UserProfile user;
    private String message;

    public t<Purchase2> getPurchasesOptional() {
        List<Purchase2> purchases = this.purchases;
        if (purchases == null) purchases = Collections.emptyList();
        // A missing list and an empty list reach the same z0 call.
        return i_2.z0(purchases).d();
    }

    public String getMessage() {
        return message;
    }

    public List<Purchase2> getPurchases() {
        if (purchases == null) return Collections.emptyList();
        return purchases;
    }

    public List<Purchase2> getItems() {
        return getPurchases();
    }

    public t<UserProfile> getUser() {
        return t.h(user);
    }

    public boolean isPurchaseSuccess() {
        return purchaseSuccess;
    }

    /**
     * One purchase record. getProductId repeats getSku and getType repeats getPurchaseType, and
     * permissions may be null.
     */
    public static class Purchase2 {
        private String purchaseType;
        private String sku;
        private String referenceId;
        private String referenceType;
        private Set<String> permissions;

        public Set<String> getPermissions() {
            return permissions;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getSku() {
            return sku;
        }

        public String getProductId() {
            return sku;
        }

        public String getType() {
            return purchaseType;
        }
    }
}
