package ads.cue;

/**
 * VAST ad package holding a service name and a VAST URL, plus the inherited pingback key.
 */
public class VastAd extends PingbackItem
{
	private String service;
	private String vastUrl;

	public String getService()
	{
		return service;
	}

	public String getVastUrl()
	{
		return vastUrl;
	}
}
