package app.playback.ads;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

/**
 * Consumer that hands an action the service received to the attached presenter.
 */
public final class ServiceActionForwarder implements h.a.j0.d_2 {
	public final PlaybackServiceImpl service;

	/**
	 * The presenter is looked up on each action rather than here, so one attached later still
	 * receives actions.
	 */
	public ServiceActionForwarder(PlaybackServiceImpl service) {
		this.service = service;
	}

	@Override
	public void accept(Object o) {
		PlaybackPresenter presenter = service.getPlayerHolder().a;
		// An action arriving before a presenter is attached is dropped.
		if (presenter != null) {
			presenter.handleIntentAction((String) o);
		}
	}
}
