package app.radio.player;

/**
 * Interface definitions for handling Player Callback
 */
public interface PlayerCallback {

    /**
     * Declares no methods; RadioPlayer.release takes one but never reads it.
     */
    interface Event { }
}
