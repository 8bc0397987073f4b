/*
 * Shared stateless step that calls destroy on the PlaybackPresenter it is handed.
 */
package app.playback.ads;

public final class ControllerDestroyer implements h.a.j0.d_2 {


	public static final ControllerDestroyer INSTANCE = new ControllerDestroyer();

	@Override
	public void accept(Object o) {

		((PlaybackPresenter) o).destroy();

	}
}
