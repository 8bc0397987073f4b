/*
 * Shared stateless step that calls finishPlayback on the ControllerActions receiver it gets.
 */
package app.playback.ads;

public final class SessionFinisher implements h.a.j0.d_2 {


	public static final SessionFinisher INSTANCE = new SessionFinisher();

	@Override
	public void accept(Object o) {

		((ControllerActions)o).finishPlayback();

	}
}
