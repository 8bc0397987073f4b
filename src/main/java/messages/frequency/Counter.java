package messages.frequency;

import java.io.Serializable;

/**
 * Serializable counter settings (color, format and numeric value), read-only and filled by
 * deserialization.
 */
public class Counter implements Serializable
{
	private String color;
	private String format;
	private Integer value;

	public String getColor()
	{
		return color;
	}

	public String getFormat()
	{
		return format;
	}

	public Integer getValue()
	{
		return value;
	}
}
