/*
 * Operator video cue whose Gson "package" array becomes a list of VideoAd packages. Callers may
 * narrow the list with keepPackage, then read packages through getItem and getSecondPackage, both
 * of which fill a null list with placeholders.
 */
package ads.cue;

import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OpVideoCue extends Cue
{

	@com.google.gson.annotations.SerializedName("package")
	private List<VideoAd> videoPackages;

	@Override
	public void accept(ItemVisitor visitor)
	{
		// Only rejects a null visitor; no visitor method is called.
		Objects.requireNonNull(visitor);
	}

	// Reduces the packages to the one at the given index (0 or 1), if present
	public void keepPackage(int selected)
	{
		// Example: with three packages, keepPackage(1) keeps just the second. A single package
		// with index 1, or any index other than 0 or 1, leaves the list unchanged. The replacement
		// list is immutable.
		if (videoPackages != null && !videoPackages.isEmpty())
		{
			if (selected == 0)
				videoPackages = Collections.singletonList(videoPackages.get(0));
			else if (selected == 1 && videoPackages.size() > 1)
				videoPackages = Collections.singletonList(videoPackages.get(1));
		}
	}

	@Override
	public VideoAd getItem()
	{
		if (videoPackages == null)
		{
			videoPackages = new ArrayList<>();
			videoPackages.add(new VideoAd());
		}
		return videoPackages.get(0);
	}

	// Falls back to the first package when there is no second one
	public VideoAd getSecondPackage()
	{
		// Two placeholders are created so that index 1 exists. After keepPackage has narrowed the
		// list to one entry, this returns that sole package.
		if (videoPackages == null)
		{
			videoPackages = new ArrayList<>();
			videoPackages.add(new VideoAd());
			videoPackages.add(new VideoAd());
		}

		if (videoPackages.size() > 1)
			return videoPackages.get(1);

		return videoPackages.get(0);
	}

	@Override
	public ContentType getType()
	{
		return ContentType.CUE_PACKAGE_AD_OP_VID;
	}
}
