/*
 * Holds the signed-in profile as one shared LiveData instance, which the static helpers read
 * through INSTANCE. Every write goes through updateUser, which sets the value directly on the main
 * thread and posts it from any other thread, so a read right after a background write may still
 * see the old profile. Premium status comes from premiumOverride or the permission manager's "PR"
 * grant. The stats helpers change the current profile's counters in place, then publish the same
 * profile again so observers run.
 */
package app.state;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.prinorix.app.App;

import java.util.Collections;

import app.content.model.ContentItem;
import app.content.model.UserProfile;
import app.profile.ProfileStats;

/**
 * The signed-in user, observable. Null while nobody is signed in.
 */
public final class UserState extends MutableLiveData<UserProfile> {

    public static final UserState INSTANCE = new UserState();

    /**
     * Set after a subscription bought on the web until the user is loaded again.
     */
    public boolean premiumOverride = false;

    public UserState() {
    }

    public static void setUser(UserProfile user) {
        INSTANCE.updateUser(user);
    }

    public void updateUser(UserProfile user) {
        // Signing out clears the web-purchase override, so it cannot carry over to the next user.
        if (user == null) {
            premiumOverride = false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(user);
        } else {
            postValue(user);
        }
    }

    public static boolean isLoggedIn() {
        return INSTANCE.getValue() != null;
    }

    public static boolean isPremium() {
        // The override wins even when the permission manager is not ready or lacks the "PR" grant.
        if (INSTANCE.premiumOverride) {
            return true;
        }
        // Without the app or its component, premium is false instead of failing.
        return App.instance != null && App.instance.appComponent != null
                && App.instance.appComponent.getPermissionManager().containsAll(Collections.singleton("PR"));
    }

    public static boolean isTrialActive() {
        return FreeTrialState.isActive();
    }

    /**
     * The user's tier as analytics reports it.
     */
    public static String getUserTier() {
        // Premium is checked first, so a premium user is never reported as just registered.
        if (isPremium()) {
            return "premium";
        }
        return isLoggedIn() ? "registered" : "anonymous";
    }

    public static String getUserName() {
        UserProfile user = INSTANCE.getValue();
        return user != null ? user.getUsername() : null;
    }

    public static boolean isSameUser(ContentItem item) {
        return item != null && isCurrentUserId(item.getPrimaryId());
    }

    public static boolean isCurrentUserId(String id) {
        UserProfile user = INSTANCE.getValue();
        if (user == null || id == null) {
            return false;
        }
        // A match on either the primary id or the uid counts as the current user.
        return id.equals(user.getPrimaryId()) || id.equals(user.getUid());
    }

    public UserProfile getUser() {
        return getValue();
    }

    public UserProfile getCurrentUser() {
        return getValue();
    }

    public UserProfile getUserInfo() {
        return getValue();
    }

    public h.a.t<UserProfile> getCurrentUserOptional() {
        return h.a.t.h(getValue());
    }

    public h.a.t<UserProfile> getCurrentUserObservable() {
        return h.a.t.h(getValue());
    }

    public h.a.t<UserProfile> getProfile() {
        return h.a.t.h(getValue());
    }

    public void observeUser(LifecycleOwner owner, Observer<? super UserProfile> observer) {
        observe(owner, observer);
    }

    public void loadUser(LifecycleOwner owner, Observer<? super UserProfile> observer) {
        observe(owner, observer);
    }

    // Followed a profile: one more in the user's following count.
    public static void skipItem() {
        INSTANCE.updateStats(1, 0);
    }

    // Unfollowed a profile: one less in the following count.
    public static void likeItem() {
        INSTANCE.updateStats(-1, 0);
    }

    // Published a post: one more in the post count.
    public static void unskipItem() {
        INSTANCE.updateStats(0, 1);
    }

    // Deleted a post: one less in the post count.
    public void dislikeItem() {
        updateStats(0, -1);
    }

    public void invalidatePosts() {
        updateStats(0, 1);
    }

    /**
     * Only the sign of each argument counts: updateStats(3, -2) adds one follow and removes one
     * post.
     */
    public final void updateStats(int following, int posts) {
        UserProfile user = getValue();
        // With no user or no stats object there is nothing to change, and observers are not
        // notified.
        if (user == null) {
            return;
        }
        ProfileStats stats = (ProfileStats) user.getSocialObservable().a;
        if (stats == null) {
            return;
        }
        if (following > 0) {
            stats.incrementFollowing();
        } else if (following < 0) {
            stats.decrementFollowing();
        }
        if (posts > 0) {
            stats.incrementPosts();
        } else if (posts < 0) {
            stats.decrementPosts();
        }
        // Publishes the same profile object again, with its stats changed in place, so observers
        // see the new counts.
        updateUser(user);
    }
}
