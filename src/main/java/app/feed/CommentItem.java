/*
 * Timestamped, playable content item of type COMMENT. It holds the posting user's profile, read by
 * Gson from the JSON key "user", a set of permission strings and an optional enabled flag. The
 * getters turn missing values into defaults: no permissions gives an empty set, and an unset flag
 * reads as enabled.
 */
package app.feed;

import app.content.model.ContentType;
import app.content.model.Playable;
import app.content.model.UserProfile;
import app.share.ItemVisitor;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class CommentItem extends TimestampedItem implements Playable {

    @SerializedName("user")
    private UserProfile userInfo;

    private Set<String> permissions;

    private Boolean isEnabled;

    public Set<String> getPermissions() {
        return permissions == null ? Collections.emptySet() : permissions;
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    public boolean isEnabled() {
        if (isEnabled == null) {
            return true;
        } else {
            return isEnabled;
        }
    }

    public void setEnabled(final Boolean enabled) {
        // Passing null returns the flag to its unset state, so isEnabled() reports true again.
        isEnabled = enabled;
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public void setUserInfo(UserProfile userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void accept(final ItemVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ContentType getType() {
        return ContentType.COMMENT;
    }
}
