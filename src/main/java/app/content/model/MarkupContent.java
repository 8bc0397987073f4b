/*
 * Markup content typed as MARKUP that carries an icon and a link, each read through a plain
 * getter.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

public class MarkupContent extends ContentItem {

	private String icon;

	private String link;

	public String getIcon() {
		return icon;
	}

	public String getLink() {
		return link;
	}

	@Override
	public ContentType getType() {
		return ContentType.MARKUP;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}
}
