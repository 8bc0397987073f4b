/*
 * Serializable description of a picked media file. Whether it is a video is fixed at construction.
 * URIs, pixel size, duration, orientation and content provider id are mutable through setters.
 */
package media.attachment;

import java.io.Serializable;

public class Attachment implements Serializable
{
	private String fileUri;
	private String thumbnailUri;
	private final boolean isVideo;
	/**
	 * Width, height and duration default to 0 until set.
	 */
	private int width;
	private int height;
	/**
	 * An int of milliseconds holds up to 2,147,483,647 ms, about 24.8 days.
	 */
	private int durationMillis;
	private int orientation = 0;
	/**
	 * Defaults to -1, so a value of -1 means setContentProviderId has not supplied an id.
	 */
	private long contentProviderId = -1;

	public Attachment(boolean isVideo)
	{
		this.isVideo = isVideo;
	}

	public long getContentProviderId()
	{
		return contentProviderId;
	}

	public int getDurationMillis()
	{
		return durationMillis;
	}

	public String getFileUri()
	{
		return fileUri;
	}

	public int getHeight()
	{
		return height;
	}

	public int getOrientation()
	{
		return orientation;
	}

	public String getThumbnailUri()
	{
		return thumbnailUri;
	}

	public int getWidth()
	{
		return width;
	}

	public boolean isVideo()
	{
		return isVideo;
	}

	public void setContentProviderId(long id)
	{
		contentProviderId = id;
	}

	public void setDurationMillis(int durationMillis)
	{
		this.durationMillis = durationMillis;
	}

	public void setFileUri(String fileUri)
	{
		this.fileUri = fileUri;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public void setThumbnailUri(String thumbnailUri)
	{
		this.thumbnailUri = thumbnailUri;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}
}
