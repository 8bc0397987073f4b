/*
 * Post kinds, each pairing a short code string with the id of the view that creates that kind of
 * post.
 */
package posts;

import com.rcs.socialclub.tv.R;

public enum PostType
{
	STATUS("SP", R.id.post_create_status),
	LINK("SPL", R.id.post_create_link),
	IMAGE("SPI", R.id.post_create_image),
	VIDEO("SPV", R.id.post_create_video);
	private final String value;
	private final int id;

	PostType(String value, int id)
	{
		this.value = value;
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public String getValue()
	{
		return value;
	}
}
