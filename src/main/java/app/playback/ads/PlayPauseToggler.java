/*
 * When run, opens suggestions if the player manager reports playback completed, and otherwise
 * switches the presenter back to the VIDEO phase.
 */
package app.playback.ads;

public final class PlayPauseToggler implements Runnable {


	public final PlaybackPresenter controller;

	public PlayPauseToggler(PlaybackPresenter controller) {

		this.controller = controller;
	}

	@Override
	public void run() {

		PlaybackPresenter playbackPresenter = this.controller;
        if (playbackPresenter.playerManager.completed)
            playbackPresenter.tryOpenSuggestions();
        else
            playbackPresenter.updatePlaybackItem(PlaybackPhase.VIDEO);

	}
}
