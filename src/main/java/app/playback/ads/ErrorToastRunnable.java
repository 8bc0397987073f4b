/*
 * Shows the background-audio error string as a toast, using the app component's context, through
 * one shared stateless instance.
 */
package app.playback.ads;

import app.config.AppUtils;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

public final class ErrorToastRunnable implements Runnable {


	public static final ErrorToastRunnable INSTANCE = new ErrorToastRunnable();

	@Override
	public void run() {

		AppUtils.showToast(App.instance.appComponent.context, R.string.background_audio_error);

	}
}
