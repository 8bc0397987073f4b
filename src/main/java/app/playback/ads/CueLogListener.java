/*
 * Listener for cue log requests sent by URL: onResult logs the URL at error level as a failure,
 * and onError logs success at info level.
 */
package app.playback.ads;

import app.network2.EventCallbacks;
import timber.log.Timber;

public class CueLogListener implements EventCallbacks.Listener {


    public CueLogListener(PlaybackPresenter playbackPresenter) {

        super();

    }

    @Override
    public void onResult(int method, String url, String errorMessage) {

        Object[] args = new Object [1];
        args[0] = url;
        Timber.e("Cue Log sent failure %s", args);

    }

    @Override
    public void onError(int method, String message) {

        // The argument array is empty because the message has no format placeholder.
        Object[] args = new Object [0];
        Timber.i("Cue Log sent successful", args);

    }
}
