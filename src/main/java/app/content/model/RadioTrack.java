/*
 * Radio track content that implements Content directly rather than extending ContentItem, so it
 * holds its own name, thumbnail, album, artist and ids; getType reports RADIO_TRACK.
 */
package app.content.model;

import app.share.ItemVisitor;

import java.util.Objects;

public class RadioTrack implements Content {

	private long duration;

	private String stationId;

	private String trackUrl;

	private String trackId;

	private String category;

	private String album;

	private String thumbnailUrl;

	private String name;

	private String genre;

	private String errMessage;

	private String artist;

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	@Override
	public String getId() {
		// The track id, not the station id, identifies this item as Content; the station stays
		// reachable through getStationId.
		return trackId;
	}

	public String getName() {
		return name;
	}

	public String getStationId() {
		return stationId;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	@Override
	public ContentType getType() {
		return ContentType.RADIO_TRACK;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}
}
