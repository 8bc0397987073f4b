package app.playback.ads;

/**
 * Consumer that hands the presenter's current video to the controller again, so its screens
 * refresh once a cue has completed.
 */
public final class ContentUpdateConsumer implements h.a.j0.d_2 {
	public final PlaybackPresenter controller;

	public ContentUpdateConsumer(PlaybackPresenter controller) {
		this.controller = controller;
	}

	/**
	 * Reads the current video at call time, not when the consumer was made.
	 */
	@Override
	public void accept(Object o) {
		((ControllerActions) o).setCurrent(controller.playerManager.currentVideo);
	}
}
