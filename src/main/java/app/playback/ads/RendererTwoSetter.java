/*
 * Turns renderer index 2 back on and pins it to a captured override for a captured track group
 * array, undoing what CookieConfigurator does to that index.
 */
package app.playback.ads;

public final class RendererTwoSetter implements h.a.j0.d_2 {


	public final com.google.android.exoplayer2.source.TrackGroupArray groups;
	public final com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride selector;

	public RendererTwoSetter(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride selectionOverride) {
		this.groups = trackGroups;
		this.selector = selectionOverride;
	}

	@Override
	public void accept(Object o) {

		com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride selector = this.selector;
		com.google.android.exoplayer2.source.TrackGroupArray groups = this.groups;
		com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder selector2 = (com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder)o;
		// The renderer is re-enabled before the override is set, and the override applies only
		// while the renderer's track groups match the stored array.
		selector2.setRendererDisabled(2, false);
		selector2.setSelectionOverride(2, groups, selector);

	}
}
