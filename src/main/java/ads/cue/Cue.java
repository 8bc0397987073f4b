/*
 * Abstract base for ad cue content items. It holds placement fields that its setters fill: index,
 * click URL, size and duration kept as strings, and media URL. Each subclass must return its first
 * ad package as a PingbackItem through getItem.
 */
package ads.cue;

import app.content.model.ContentItem;

public abstract class Cue extends ContentItem
{
	private Integer adIndex;
	private String clickUrl;
	private String delivery;
	private String duration;
	private String height;
	private String seek;
	private String url;
	private String width;

	public Integer getAdIndex()
	{
		return adIndex;
	}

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

	public void setAdIndex(Integer adIndex)
	{
		this.adIndex = adIndex;
	}

	public void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}

	public void setDelivery(String delivery)
	{
		this.delivery = delivery;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public void setHeight(String height)
	{
		this.height = height;
	}

	public void setSeek(String seek)
	{
		this.seek = seek;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setWidth(String width)
	{
		this.width = width;
	}

	/**
	 * Each shown subclass replaces a null package list with a one-element placeholder list before
	 * reading index 0. An empty, non-null list is not replaced.
	 */
	public abstract PingbackItem getItem();
}
