package app.playback.ads;

/**
 * Consumer that runs the media-session fast backward control on the presenter.
 */
public final class FastBackwardAction implements h.a.j0.d_2 {
	public static final FastBackwardAction INSTANCE = new FastBackwardAction();

	/**
	 * Throws ClassCastException unless it is given the presenter.
	 */
	@Override
	public void accept(Object o) {
		((PlaybackPresenter) o).handleIntentAction("com.prinorix.playback.fast_backward");
	}
}
