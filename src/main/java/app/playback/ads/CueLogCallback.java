/*
 * Response callback for cue log requests built from a request definition: it logs the parsed
 * result on success and prints the stack trace on failure.
 */
package app.playback.ads;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import com.prinorix.network.exception.DataRequestException;
import timber.log.Timber;

public final class CueLogCallback implements BaseResponseCallback {


	public final PlaybackPresenter controller;

	public CueLogCallback(PlaybackPresenter playbackPresenter) {

		super();
		this.controller = playbackPresenter;

	}

	@Override
	public void onResponse(DataResponse response) {

		try {
			Object[] args = new Object [1];
			// getOrThrow raises DataRequestException for a failed response, so the debug log line
			// is skipped in that case.
			args[0] = response.getOrThrow();
			Timber.d("Cue Log sent: %s", args);
		}

		catch (DataRequestException e) {
			e.printStackTrace();
		}
	}
}
