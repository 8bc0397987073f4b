package app.playback.ads;

import app.network2.EventCallbacks;

import static o.a.a.d;

/**
 * Logs cue log outcomes.
 */
public class CueLogListener implements EventCallbacks.Listener {


    public CueLogListener(PlaybackPresenter playbackPresenter) {

        super();

    }

    @Override
    public void onResult(int method, String url, String errorMessage) {

        Object[] args = new Object [1];
        args[0] = url;
        d.b("Cue Log sent failure %s", args);

    }

    @Override
    public void onError(int method, String message) {

        Object[] args = new Object [0];
        d.f("Cue Log sent successful", args);

    }
}
