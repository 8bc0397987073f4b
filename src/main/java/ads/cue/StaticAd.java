package ads.cue;

/**
 * Static ad package whose fields come only from deserialization, since the class has no setters.
 * Size and duration stay strings as received, and the pingback key is inherited.
 */
public class StaticAd extends PingbackItem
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

	public String getUrl()
	{
		return url;
	}

	public String getWidth()
	{
		return width;
	}
}
