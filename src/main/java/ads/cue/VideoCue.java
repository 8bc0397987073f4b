package ads.cue;

import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Plain video cue whose Gson "package" array deserializes into VideoAd entries. Only the first
 * entry is exposed, typed as PingbackItem.
 */
public class VideoCue extends Cue
{

	@com.google.gson.annotations.SerializedName("package")
	private List<VideoAd> videoPackages;

	@Override
	public PingbackItem getItem()
	{
		// A null list becomes a one-element placeholder list; an existing list is read as is.
		if (videoPackages == null)
		{
			videoPackages = new ArrayList<>();
			videoPackages.add(new VideoAd());
		}
		return videoPackages.get(0);
	}

	@Override
	public void accept(ItemVisitor visitor)
	{
		// Only rejects a null visitor.
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType()
	{
		return ContentType.CUE_PACKAGE_AD_VID;
	}
}
