package app.radio;

import app.radio.player.RadioPlayer;

/**
 * The radio's player: plays a stream, pauses, plays on and stops.
 */
public interface PlayerBase {

    void playSrc(String src, String album, String artist, String thumb);

    void play();

    void pause();

    void stop();

    /**
     * Makes the player of a radio service; the service hears of the player's state.
     */
    class Factory {
        /**
         * Each call makes a new RadioPlayer; the host is given to it for state callbacks.
         */
        public PlayerBase create(RadioPlayer.RadioHost host) {
            return new RadioPlayer(host);
        }
    }
}
