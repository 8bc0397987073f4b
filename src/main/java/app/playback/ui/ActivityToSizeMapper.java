/*
 * Maps a CODESMainActivity to the Dimensions that UiHelper.buildLayoutSize derives from its
 * current section and layout mode, as one shared stateless function object.
 */
package app.playback.ui;

import com.prinorix.ui.CODESMainActivity;

import app.share.Dimensions;
import app.share.UiHelper;

public final class ActivityToSizeMapper implements h.a.j0.g_2<CODESMainActivity, Dimensions>
{
	public static final ActivityToSizeMapper INSTANCE = new ActivityToSizeMapper();

	@Override
	public final Dimensions apply(CODESMainActivity codesMainActivity)
	{
		return UiHelper.buildLayoutSize(codesMainActivity.currentSection,
			codesMainActivity.layoutMode);
	}

}
