/*
 * Adjusts track-selector parameters for renderer index 2: it disables that renderer and drops any
 * selection overrides set for it.
 */
package app.playback.ads;

public final class CookieConfigurator implements h.a.j0.d_2 {


	public static final CookieConfigurator INSTANCE = new CookieConfigurator();

	@Override
	public void accept(Object o) {

		com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder parametersBuilder = (com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder) o;
		boolean disabled = true;
		// Disabling alone would leave old overrides in the builder, so they are cleared as well.
		parametersBuilder.setRendererDisabled(2, disabled);
		parametersBuilder.clearSelectionOverrides(2);

	}
}
