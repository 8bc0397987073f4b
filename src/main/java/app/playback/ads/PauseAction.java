package app.playback.ads;

/**
 * Consumer that runs the media-session pause control on the presenter.
 */
public final class PauseAction implements h.a.j0.d_2 {
	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final PauseAction INSTANCE = new PauseAction();

	/**
	 * The argument must be a PlaybackPresenter; anything else throws ClassCastException.
	 */
	@Override
	public void accept(Object o) {
		((PlaybackPresenter) o).handleIntentAction("com.prinorix.playback.pause");
	}
}
