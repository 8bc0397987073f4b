package app.playback.ads;

/**
 * Consumer that runs the media-session play control on the presenter.
 */
public final class PlayAction implements h.a.j0.d_2 {
	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final PlayAction INSTANCE = new PlayAction();

	/**
	 * The argument must be a PlaybackPresenter; anything else throws ClassCastException.
	 */
	@Override
	public void accept(Object o) {
		((PlaybackPresenter) o).handleIntentAction("com.prinorix.playback.play");
	}
}
