/*
 * Casts a StateListener to PlaybackServiceImpl and asks it to update its notification; other
 * listeners throw ClassCastException.
 */
package app.playback.ads;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

public final class ServiceStopper implements h.a.j0.d_2 {


	public static final ServiceStopper INSTANCE = new ServiceStopper();

	@Override
	public void accept(Object o) {

		((PlaybackServiceImpl)(PlaybackPresenter.StateListener) o).updateNotification();

	}
}
