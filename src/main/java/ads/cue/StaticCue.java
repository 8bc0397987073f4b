/*
 * Static ad cue whose Gson "package" array deserializes into StaticAd entries, with the first
 * entry exposed through getItem.
 */
package ads.cue;

import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StaticCue
extends Cue
{
	@com.google.gson.annotations.SerializedName("package")
	private List<StaticAd> info;

	@Override
	public void accept(ItemVisitor visitor)
	{
		// Only rejects a null visitor; no visitor method is called.
		Objects.requireNonNull(visitor);
	}

	@Override
	public StaticAd getItem()
	{
		// A null list becomes a one-element placeholder list, so later calls return the same
		// StaticAd.
		if (info == null)
		{
			info = new ArrayList<>();
			info.add(new StaticAd());
		}
		return info.get(0);
	}

	@Override
	public ContentType getType()
	{
		return ContentType.CUE_PACKAGE_AD_STATIC;
	}
}
