package app.content.model;

import app.network.response.MessagesHolder;
import app.feed.TimestampedItem;
import messages.frequency.Message2;
import app.profile.ProfileStats;
import app.share.ItemVisitor;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A user profile.
 *
 * 
 */
public class UserProfile extends TimestampedItem implements Playable, MessagesHolder {

	private long created;

	private long changed;

	private String uid;

	// --------- Profile ---------

	private String background;

	private String avatarId;

	private String email;

	private String avatar;

	private String contentId;

	private String profileId;

	private String username;

	private String screenName;

	private Set<String> permissions;

	/** The social information for this user */
	private ProfileStats social;

	/** The authorization token */
	private String authToken;

	/**
	 * An int field with no unit implied by the code.
	 */
	private int expires;

	/** Does the profile have an active payment profile? */
	private boolean hasActivePaymentProfile;

	// ------------ Messages ------------

	private List<Message2> messages;

	@Override
	public ContentType getType() {
		return ContentType.USER;
	}

	/**
	 * The user id.
	 *
	 * @return uid
	 */
	public String getUid() {
		return uid;
	}

	public boolean hasActivePaymentProfile() {
		return hasActivePaymentProfile;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public String getEmail() {
		return email;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	@Override
	public List<Message2> getMessages() {
		return messages;
	}

	/**
	 * The permissions, never null.
	 *
	 * @return permissions
	 */
	public Set<String> getPermissions() {
		// An empty set is returned when permissions is null. A stored set is returned as is, not
		// copied.
		return permissions == null ? Collections.emptySet() : permissions;
	}

	/**
	 * The screen name.
	 *
	 * @return screenName
	 */
	public String getScreenName() {
		return screenName;
	}

	/**
	 * The social information for this user, if any.
	 *
	 * @return social
	 */
	public h.a.t<ProfileStats> getSocialObservable() {
		// Wraps social in an optional value. A null social gives an empty result.
		return h.a.t.h(social);
	}

	/**
	 * The user name.
	 *
	 * @return username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * The authorization token.
	 *
	 * @return authToken
	 */
	public String getAuthToken() {
		return authToken;
	}

	/**
	 * The session expiration.
	 *
	 * @return expires
	 */
	public int getExpires() {
		// Returned as stored, with no conversion.
		return expires;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		// The visitor is only checked for null.
		Objects.requireNonNull(visitor);
	}

	private List<PersonRef> categories;

	public String getUserId() {
		return uid;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	/**
	 * The screen name, else the user name.
	 */
	public String getDisplayName() {
		return TextUtils.isEmpty(screenName) ? username : screenName;
	}

	public List<PersonRef> getCategories() {
		return categories == null ? Collections.emptyList() : categories;
	}
}
