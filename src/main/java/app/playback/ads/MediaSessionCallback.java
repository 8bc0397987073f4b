/*
 * Routes media session transport commands to the service's current player: play, pause, fast
 * forward and rewind each take the player from the service's holder and hand it to a shared action
 * instance. Skip, stop and seek are not overridden, so they keep the default behaviour of
 * MediaSessionCompat.Callback.
 */
package app.playback.ads;

import android.support.v4.media.session.MediaSessionCompat;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

    public final PlaybackServiceImpl service;


    public MediaSessionCallback(PlaybackServiceImpl service) {super();this.service = service;}

    @Override
    public void onPlay() {

        PlaybackServiceImpl service = this.service;
        h.a.t playerHolder = service.getPlayerHolder();
        PlayAction action = PlayAction.INSTANCE;
        Object player = playerHolder.a;
        // The null check turns a command that arrives while the holder is empty into a no-op.
        if (player != null) {
            action.accept(player);
        }

    }

    @Override
    public void onPause() {

        PlaybackServiceImpl service = this.service;
        h.a.t playerHolder = service.getPlayerHolder();
        PauseAction action = PauseAction.INSTANCE;
        Object player = playerHolder.a;
        if (player != null) {
            action.accept(player);
        }

    }

    @Override
    public void onFastForward() {

        PlaybackServiceImpl service = this.service;
        h.a.t playerHolder = service.getPlayerHolder();
        FastForwardAction action = FastForwardAction.INSTANCE;
        Object player = playerHolder.a;
        if (player != null) {
            action.accept(player);
        }

    }

    @Override
    public void onRewind() {

        PlaybackServiceImpl service = this.service;
        h.a.t playerHolder = service.getPlayerHolder();
        // Rewind maps to FastBackwardAction, the counterpart of the FastForwardAction used above.
        FastBackwardAction action = FastBackwardAction.INSTANCE;
        Object player = playerHolder.a;
        if (player != null) {
            action.accept(player);
        }

    }


}
