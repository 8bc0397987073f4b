/*
 * Applies the presenter's current phase item to a ControllerActions receiver, reading currentItem
 * at call time, not at construction.
 */
package app.playback.ads;

public final class PhaseSyncer implements h.a.j0.d_2 {


	public final PlaybackPresenter controller;

	public PhaseSyncer(PlaybackPresenter controller) {

		this.controller = controller;
	}

	@Override
	public void accept(Object o) {

		PlaybackPresenter playingState = this.controller;
		((ControllerActions)o)
				.setPhase(playingState.currentItem);

	}
}
