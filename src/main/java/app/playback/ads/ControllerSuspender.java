/*
 * Runnable wrapper that makes the stored presenter load its video segments when run.
 */
package app.playback.ads;

public final class ControllerSuspender implements Runnable {


	public final PlaybackPresenter controller;

	public ControllerSuspender(PlaybackPresenter playbackPresenter) {

		controller = playbackPresenter;
	}

	@Override
	public void run() {

		controller.loadVideoSegments();

	}
}
