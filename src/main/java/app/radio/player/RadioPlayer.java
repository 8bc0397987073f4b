/*
 * Wraps a MediaPlayer that streams one source at a time, tracks its progress in an integer state
 * and reports each change to the host service. playSrc resets the player and prepares it
 * asynchronously. onPrepared then starts playback, while pause, play and stop act only from the
 * states they check. Errors, preparation and stops call handlers on the host directly, whereas
 * completion, pause and resume are sent as state-changed broadcasts carrying a radio_state code.
 * The host must be a RadioService, since every dispatch casts it.
 */
package app.radio.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.prinorix.radio.RadioService;

import timber.log.Timber;

public class RadioPlayer implements app.radio.PlayerBase, PlayerCallback, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final int STATE_PREPARED = 200;
    private static final int STATE_STOPPED = 201;
    private static final int STATE_ERROR = 203;
    private static final int STATE_FINISHED = 204;
    private static final int STATE_PAUSED = 205;
    private static final int STATE_PLAYING = 206;

    public MediaPlayer mediaPlayer;
    /**
     * May be null, in which case state changes are still tracked but not reported.
     */
    public RadioHost callback;

    public RadioPlayer(RadioHost callback){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        this.callback = callback;
    }


    public int state;

    /**
     * Stops and frees the MediaPlayer without notifying the host, and the player cannot be used
     * again afterwards.
     */
    public void release(Event e) {
        if(mediaPlayer.isPlaying()) mediaPlayer.stop();
        state= STATE_STOPPED;
        mediaPlayer.release();
    }

    public final void dispatchState(int state){
        if (callback != null) {
            switch (state) {
                case STATE_ERROR:
                    ((RadioService) callback).handleError();
                    break;
                case STATE_PREPARED:
                    // The returned controller is unused; the call only makes sure the playback
                    // manager exists.
                    if (mediaPlayer != null) PlaybackManager.getController();
                    ((RadioService) callback).handleStreamStart();
                    break;
                case STATE_STOPPED:
                    ((RadioService) callback).handleStreamStop();
                    break;
                case STATE_FINISHED: {
                    Service service = (RadioService) callback;
                    Timber.d("onStreamEnd");
                    service.sendBroadcast(new Intent("com.prinorix.radio.action_radio_state_changed")
                            .putExtra("radio_state", 100));
                    break;
                }
                case STATE_PAUSED: {
                    Service service = (RadioService) callback;
                    Timber.d("onStreamPaused");
                    service.sendBroadcast(new Intent("com.prinorix.radio.action_radio_state_changed")
                            .putExtra("radio_state", 105));
                    break;
                }
                case STATE_PLAYING: {
                    Service service = (RadioService) callback;
                    Timber.d("onStreamResumed");
                    service.sendBroadcast(new Intent("com.prinorix.radio.action_radio_state_changed")
                            .putExtra("radio_state", 106));
                    break;
                }
            }
        }
    }



    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reset returns the MediaPlayer to its idle state so that a later playSrc can set a new
        // source.
        mp.stop();
        mp.reset();

        state= STATE_FINISHED;
        dispatchState(state);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        state= STATE_PREPARED;
        dispatchState(state);
    }

    public void pause(){
        // Pausing is allowed only once playback has started, either after preparation or after a
        // resume.
        if(state == STATE_PREPARED || state == STATE_PLAYING) {
            state= STATE_PAUSED;
            mediaPlayer.pause();
            dispatchState(state);
        }
    }

    public void play(){
        if(state == STATE_PAUSED) {
            mediaPlayer.start();
            state= STATE_PLAYING;
            dispatchState(state);
        }
    }

    public void stop(){
        // Stopped does nothing. Prepared and playing stop the MediaPlayer and then fall through to
        // the reset, which every other state does on its own, before reporting stopped.
        switch (state){
            case STATE_STOPPED:
                break;
            case STATE_PREPARED:
            case STATE_PLAYING:
                mediaPlayer.stop();

            default:
                mediaPlayer.reset();
                state= STATE_STOPPED;
                dispatchState(state);
        }
    }

    /**
     * Plays the stream at src from the start; the track's details are the manager's.
     */
    @Override
    public void playSrc(String src, String album, String artist, String thumb) {
        Timber.d("playSrc %s %s %s", src, album, artist);
        mediaPlayer.reset();
        // Zero matches no state constant, so pause and play do nothing until onPrepared runs,
        // while stop still resets and reports stopped.
        state = 0;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(src);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Timber.e(e, "playSrc");
            state = STATE_ERROR;
            dispatchState(state);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        state = STATE_ERROR;
        dispatchState(state);
        // Returning true marks the error as handled, so the MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    public int getState() {
        return state;
    }

    public void setListener(RadioHost listener) {
        this.callback = listener;
    }

    public interface RadioHost{
    }
}
