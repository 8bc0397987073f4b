package app.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.config.AppUtils;
import app.content.model.ContentItem;

/**
 * The permissions the user holds: those the server gives the signed-in user and those of the
 * purchases stored on the device. Content names the permissions it needs as a set of
 * alternatives, each a set of permissions that must all be held.
 */
public class PermissionManager {

    /**
     * Holds the stored purchases. permissions is rebuilt from it only in updatePermissions, so a
     * later setLocalPermissions takes effect on the next update.
     */
    public final Set<String> localPermissions = new LinkedHashSet<>();
    /**
     * Insertion order is kept, so lists built from it follow the order of granting.
     */
    public final Set<String> permissions = new LinkedHashSet<>();

    public PermissionManager() {
    }

    /**
     * Shows the lock when the user may not open the item; true when it is locked.
     */
    public static boolean checkAndShowLock(Context context, ContentItem item) {
        // A null item counts as unlocked, and nothing is shown.
        if (item == null || App.instance.appComponent.getPermissionManager().hasAccess(item.getRequiredPermissions())) {
            return false;
        }
        if (context instanceof Activity) {
            // Without an Activity the item is still reported locked, but no dialog appears.
            AppUtils.showPremiumDialog((Activity) context, 0);
        }
        return true;
    }

    public synchronized void setLocalPermissions(Collection<String> local) {
        // Replaces rather than merges; null clears the stored purchases.
        localPermissions.clear();
        if (local != null) {
            localPermissions.addAll(local);
        }
    }

    /**
     * The held permissions become the given ones plus those of the stored purchases.
     */
    public synchronized void updatePermissions(Collection<String> granted) {
        // Cleared first, so permissions the server no longer grants are dropped. A null granted
        // leaves only the stored purchases.
        permissions.clear();
        permissions.addAll(localPermissions);
        if (granted != null) {
            permissions.addAll(granted);
        }
    }

    public void setPermissions(Collection<String> granted) {
        updatePermissions(granted);
    }

    public void setItems(Collection<String> granted) {
        updatePermissions(granted);
    }

    /**
     * Adds without clearing, so earlier grants stay until the next updatePermissions.
     */
    public synchronized void addUserPermissions(Collection<String> granted) {
        if (granted != null) {
            permissions.addAll(granted);
        }
    }

    public void addEntitlement(Collection<String> granted) {
        addUserPermissions(granted);
    }

    public void updateEntitlements(Collection<String> granted) {
        addUserPermissions(granted);
    }

    public synchronized boolean containsAll(Collection<String> needed) {
        // needed must not be null; containsAll throws NullPointerException on it.
        return permissions.containsAll(needed);
    }

    /**
     * One of the alternatives is held in full. No alternatives: false.
     */
    public synchronized boolean hasAnyPermission(Set<Set<String>> alternatives) {
        if (alternatives == null) {
            return false;
        }
        for (Set<String> needed : alternatives) {
            // A null alternative is skipped. An empty one is held by anyone, so it grants access.
            if (needed != null && permissions.containsAll(needed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Content that needs nothing is open; otherwise one alternative must be held.
     */
    public boolean hasAccess(Set<Set<String>> required) {
        // Null or empty means open content, whereas hasAnyPermission alone gives false for null.
        return required == null || required.isEmpty() || hasAnyPermission(required);
    }

    public boolean canPlay(ContentItem item) {
        return item == null || hasAccess(item.getRequiredPermissions());
    }

    public boolean isPlayable(ContentItem item) {
        return canPlay(item);
    }

    public boolean isEntitled(ContentItem item) {
        return canPlay(item);
    }

    /**
     * The held permissions that the alternatives name.
     */
    public synchronized List<String> getMatchingPermissions(Set<Set<String>> required) {
        List<String> matching = new ArrayList<>();
        if (required == null) {
            return matching;
        }
        for (Set<String> needed : required) {
            // Each alternative must be non-null here.
            for (String permission : needed) {
                // Each permission is listed once. Example: with a and b held and alternatives
                // {a,b} and {b,c}, the list holds a and b once each.
                if (permissions.contains(permission) && !matching.contains(permission)) {
                    matching.add(permission);
                }
            }
        }
        return matching;
    }

    /**
     * The held permissions that the alternatives name, comma separated.
     */
    public String formatPermissions(Set<Set<String>> required) {
        return TextUtils.join(",", getMatchingPermissions(required));
    }

    public static List<String> getPermissionList(Collection<String> permissions) {
        return permissions != null ? new ArrayList<>(permissions) : new ArrayList<>();
    }

    /**
     * The signed-in user is approved by a parent, so may upload without asking.
     */
    public boolean isApproved() {
        app.content.model.UserProfile user = app.state.UserState.INSTANCE.getValue();
        return user != null && user.isApproved();
    }

    public synchronized Set<String> getPermissions() {
        // A copy, so callers can iterate it while the held set changes.
        return Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
    }
}
