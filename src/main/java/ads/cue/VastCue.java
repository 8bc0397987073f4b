/*
 * VAST ad cue whose Gson "package" array deserializes into VastAd entries, with getItem returning
 * the first one.
 */
package ads.cue;

import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VastCue extends Cue
{
	@com.google.gson.annotations.SerializedName("package")
	public List<VastAd> vastPackages;

	@Override
	public void accept(ItemVisitor visitor)
	{
		Objects.requireNonNull(visitor);
	}

	@Override
	public VastAd getItem()
	{
		// A null list gets one placeholder VastAd, which later calls return again.
		if (vastPackages == null)
		{
			vastPackages = new ArrayList<>();
			vastPackages.add(new VastAd());
		}
		return vastPackages.get(0);
	}

	@Override
	public ContentType getType()
	{
		return ContentType.CUE_PACKAGE_AD_VAST;
	}
}
