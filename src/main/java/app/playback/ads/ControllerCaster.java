/*
 * Narrows a PlayerBase to PlaybackPresenter; other PlayerBase types throw ClassCastException.
 */
package app.playback.ads;

import app.core.ui.player.PlayerBase;

public final class ControllerCaster implements h.a.j0.g_2 {


	public static final ControllerCaster INSTANCE = new ControllerCaster();

	@Override
	public Object apply(Object o) {

		return (PlaybackPresenter)(PlayerBase)o;

	}
}
