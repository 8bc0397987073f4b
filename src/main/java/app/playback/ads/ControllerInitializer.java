/*
 * Queues a ManagerRefresher on the presenter's main handler, then schedules the segments timer
 * right away, without waiting for the refresh to run.
 */
package app.playback.ads;

public final class ControllerInitializer implements Runnable {


	public final PlaybackPresenter controller;

	public ControllerInitializer(PlaybackPresenter controller) {

		this.controller = controller;
	}

	@Override
	public void run() {

		PlaybackPresenter controller = this.controller;
		Runnable managerRefresher = new ManagerRefresher(controller);
		controller.mainHandler.post(managerRefresher);
		controller.scheduleSegmentsTimer();

	}
}
