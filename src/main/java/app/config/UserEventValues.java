/*
 * Holds one string per user event kind (comment, post, reaction, repost and share post), each
 * bound from its plist key and exposed through its own getter.
 */
package app.config;

import app.form.binding.PlistKey;

public final class UserEventValues extends AnnotatedConfig {
	@PlistKey("comment")
	private String comment;

	@PlistKey("post")
	private String post;

	@PlistKey("reaction")
	private String reaction;

	@PlistKey("repost")
	private String repost;

	@PlistKey("share_post")
	private String sharePost;

	public UserEventValues() {
	}

	public String getComment() {
		return this.comment;
	}

	public String getPost() {
		return this.post;
	}

	public String getReaction() {
		return this.reaction;
	}

	public String getRepost() {
		return this.repost;
	}

	public String getSharePost() {
		return this.sharePost;
	}
}
