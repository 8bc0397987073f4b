package ads.cue;

/**
 * Video ad package filled by deserialization, with a teaser that is created on first access.
 */
public class VideoAd extends PingbackItem
{
	private String clickUrl;
	private String duration;
	private String height;
	private Teaser teaser;
	private String url;
	private String width;

	public String getClickUrl()
	{
		return clickUrl;
	}

	public String getDuration()
	{
		return duration;
	}

	public String getHeight()
	{
		return height;
	}

	public Teaser getTeaser()
	{
		// Creates an empty Teaser on first call when none was deserialized, so callers never
		// receive null.
		if (teaser == null)
			teaser = new Teaser();

		return teaser;
	}

	public String getUrl()
	{
		return url;
	}

	public String getWidth()
	{
		return width;
	}
}
