/*
 * Radio station content typed as RADIO_STATION, with no fields beyond those inherited from
 * ContentItem.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

public class RadioStation extends ContentItem {

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType() {
		return ContentType.RADIO_STATION;
	}
}
