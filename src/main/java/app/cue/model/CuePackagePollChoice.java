/*
 * Represents one poll answer with its vote count, total, highlight text and link, plus the
 * packages that choosing it leads to.
 */
package app.cue.model;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.Objects;

public class CuePackagePollChoice extends ContentItem {
	private Boolean correctOption;
	private Integer count;
	private String highlightedText;
	private String link;
	private String pollMode;
	private Integer total;

	/**
	 * Absent counts read as 0 and an absent pollMode as an empty string, so callers get no nulls
	 * from these getters.
	 */
	public int getCount() {
		return count != null ? count : 0;
	}

	public String getHighlightedText() {
		return highlightedText;
	}

	public String getLink() {
		return link;
	}

	public String getPollMode() {
		return pollMode == null ? "" : pollMode;
	}

	public int getTotal() {
		return total != null ? total : 0;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType() {
		return ContentType.CUE_PACKAGE_POLL_CHOICE;
	}

	/**
	 * The items a chosen answer leads to.
	 */
	public java.util.List<ContentItem> getItems() {
		return getPackages();
	}
}
