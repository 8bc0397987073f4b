/*
 * Show content typed as SHOW that extends ContentGroup and also serves as Playable, Grouped and
 * FeedCard; the getters those interfaces require return fields held here, such as year,
 * originCountry, groups, mpaaRating and tvRating.
 */
package app.content.model;

import app.card.FeedCard;
import app.share.ItemVisitor;

import java.util.List;

/**
 * A show.
 */
public class ShowItem extends ContentGroup implements Playable, Grouped, FeedCard {

	private String year;

	private String tvRating;

	private String mpaaRating;

	private String ratingDescription;

	private List<Country> originCountry;

	private String country;

	private String url;

	/** Whether the show is available in the territory **/
	private boolean territoryNotBlocked;

	private List<Group> groups;

	private long created;

	@Override
	public ContentType getType() {
		return ContentType.SHOW;
	}

	@Override
	public String getTitle() {
		return year;
	}

	@Override
	public List<Country> getItems() {
		return originCountry;
	}

	@Override
	public List<Group> getGroups() {
		return groups;
	}

	@Override
	public String getType2() {
		return mpaaRating;
	}

	@Override
	public String getUrl() {
		return tvRating;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		// Passes the show to the visitor's handleSnapshot; a null visitor throws
		// NullPointerException.
		visitor.handleSnapshot(this);
	}

	/**
	 * The episode count is ContentGroup's child count, so it follows whatever children the group
	 * holds.
	 */
	public int getEpisodeCount() {
		return getChildCount();
	}
}
