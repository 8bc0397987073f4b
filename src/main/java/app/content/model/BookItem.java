/*
 * Book content typed as BOOK and marked Playable, carrying page width and height, a splash image,
 * a url, a version and an orientation; toString joins these with inherited fields into one
 * readable line.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

public class BookItem extends ContentItem implements Playable {

	private int width;

	private int height;

	/**
	 * Gson fills this field from the JSON key splash_url instead of from the field name.
	 */
	@com.google.gson.annotations.SerializedName("splash_url")
	private String splashURL;

	private String url;

	private String version;

	private int orientation;

	@Override
	public ContentType getType() {
		return ContentType.BOOK;
	}

    public String getSplashUrl() {
        return splashURL;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	@Override
	public String toString() {
		// Width, height, orientation, url and version come from this class's fields; category,
		// description, id, name, thumbnail and type label come from inherited getters.
		return "Book{" + "category='" + getCategory() + '\'' + ", description='" + getDescription() + '\'' + ", hasCues="
				+ hasCues() + ", height=" + height + ", width=" + width + ", id='" + getId() + '\'' + ", name='" + getName()
				+ '\'' + ", orientation=" + orientation + ", thumbnailUrl='" + getThumbnailUrl() + '\'' + ", type='"
				+ getTypeLabel() + '\'' + ", url='" + url + '\'' + ", version='" + version + '\'' + '}';
	}
}
