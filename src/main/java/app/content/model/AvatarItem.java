/*
 * Avatar content typed as AVATAR whose getId prefers its own avatarId over the inherited id.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

/**
 * An avatar a user can pick.
 */
public class AvatarItem extends ContentItem {

	private String avatarName;

	private String avatarId;

	@Override
	public String getId() {
		// Only null falls back to the inherited id; an empty avatarId is still returned.
		if (avatarId == null) {
			return super.getId();
		}

		return avatarId;

	}

	@Override
	public ContentType getType() {
		return ContentType.AVATAR;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}
}
