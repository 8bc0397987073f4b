/*
 * Serializable base for ad packages, carrying the key read from the JSON "pingback_key" field.
 */
package ads.cue;

import java.io.Serializable;

public abstract class PingbackItem implements Serializable
{
	@com.google.gson.annotations.SerializedName("pingback_key")
	private String pingBackKey;

	public String getPingbackKey()
	{
		return pingBackKey;
	}

	public void setPingbackKey(String key)
	{
		pingBackKey = key;
	}
}
