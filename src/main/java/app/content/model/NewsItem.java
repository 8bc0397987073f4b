/*
 * News content typed as NEWS holding a link and a MediaSource; only the link has a getter.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

public class NewsItem extends ContentItem {

	private String link;

	private MediaSource media;

	public String getLink() {
		return link;
	}

	@Override
	public ContentType getType() {
		return ContentType.NEWS;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}
}
