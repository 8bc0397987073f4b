/*
 * Serializable profile data kept as strings: a biography, post, follower and following counts, and
 * a follow flag. Each increment or decrement parses the current count, writes the new value back
 * as a string and returns it. Decrements leave the value alone when the parsed count is not above
 * 0. The post count uses a digit check with a fallback of 0, while followers and following go
 * through DimensionUtils.parseIntOrDefault with a default of 0.
 */
package app.profile;

import android.text.TextUtils;

import app.share.DimensionUtils;

import java.io.Serializable;

public final class ProfileStats implements Serializable {

    private String biography;

    private String numPosts;

    private String numFollowers;

    private String numFollowing;

    private String isFollowing;

    public String getBiography() {
        return biography;
    }

    public int getPostCount() {
        if (!TextUtils.isEmpty(numPosts) && TextUtils.isDigitsOnly(numPosts)) {
            return Integer.parseInt(numPosts);
        }
        return 0;
    }

    public String getNumPosts() {
        return numPosts;
    }

    public String getNumFollowers() {
        return numFollowers;
    }

    public String getNumFollowing() {
        return numFollowing;
    }

    public boolean isFollowing() {
        // Any letter case of "true" counts as following; setFollowing writes lowercase "true" or
        // "false".
        return "true".equalsIgnoreCase(isFollowing);
    }

    public void setFollowing(final boolean following) {
        this.isFollowing = following ? "true" : "false";
    }

    public String incrementPosts() {
        final int previous = getPostCount();
        // Example: "7" becomes "8", while a null or non-numeric count becomes "1".
        numPosts = String.valueOf(previous + 1);
        return numPosts;
    }

    public String decrementPosts() {
        final int previous = getPostCount();
        // When the count parses to 0, the field stays as it was, so decrementing "0", null or
        // "abc" returns that same value.
        if (previous > 0) {
            numPosts = String.valueOf(previous - 1);
        }
        return numPosts;
    }

    public String incrementFollowers() {
        final int previous = DimensionUtils.parseIntOrDefault(numFollowers, 0);
        numFollowers = String.valueOf(previous + 1);
        return numFollowers;
    }

    public String decrementFollowers() {
        final int previous = DimensionUtils.parseIntOrDefault(numFollowers, 0);
        // As with posts, a parsed count of 0 leaves the stored string untouched and returns it.
        if (previous > 0) {
            numFollowers = String.valueOf(previous - 1);
        }
        return numFollowers;
    }

    public String incrementFollowing() {
        final int previous = DimensionUtils.parseIntOrDefault(numFollowing, 0);
        numFollowing = String.valueOf(previous + 1);
        return numFollowing;
    }

    public String decrementFollowing() {
        final int previous = DimensionUtils.parseIntOrDefault(numFollowing, 0);
        if (previous > 0) {
            numFollowing = String.valueOf(previous - 1);
        }
        return numFollowing;
    }
}
