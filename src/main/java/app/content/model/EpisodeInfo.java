package app.content.model;

import java.io.Serializable;

/**
 * Episode info.
 * <p>
 * Episode metadata of a video.
 * </p>
 *
 */
public class EpisodeInfo implements Serializable {

	/**
	 * The name of the season as defined by the content provider.
	 */
	private String seasonNum;

	/**
	 * The name of the episode as defined by the content provider.
	 */

	private String episodeNum;

	private String showName;

	private String showId;

	/**
	 * Gets the name of the episode as defined by the content provider.
	 *
	 * @return episodeNum
	 */
	public String getEpisodeNum() {
		// Returned as a string exactly as the provider gave it. It may not be numeric.
		return episodeNum;
	}

	/**
	 * Gets the name of the season as defined by the content provider.
	 *
	 * @return seasonNum
	 */
	public String getSeasonNum() {
		return seasonNum;
	}

}
