/*
 * Serializable teaser with size, image URL and title filled by deserialization. Only the image URL
 * and the title are readable.
 */
package ads.cue;

import java.io.Serializable;

public class Teaser implements Serializable
{
	private String height;
	private String imageUrl;
	private String title;
	private String width;

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getTitle()
	{
		return title;
	}
}
