/*
 * Registers the playback service as the app-background listener on a LifecycleTracker it receives,
 * logging the binding first.
 */
package app.playback.ads;

import e.app.core.LifecycleTracker;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

import java.util.Objects;
import timber.log.Timber;

public final class AppBackgroundBinder implements h.a.j0.d_2 {


	public final PlaybackServiceImpl service;

	public AppBackgroundBinder(PlaybackServiceImpl service) {

		this.service = service;
	}

	@Override
	public void accept(Object o) {

		PlaybackServiceImpl service = this.service;
		LifecycleTracker holder = (LifecycleTracker)o;
		// Both checks throw NullPointerException before the listener field is touched, so a null
		// service or tracker never leaves a half-made binding.
		Objects.requireNonNull(service);
		Objects.requireNonNull(holder);
		Object[] args = new Object [1];
		args[0] = service;
		Timber.d("setOnAppBackgroundListener %s", args);
		holder.onAppBackgroundListener = service;

	}
}
