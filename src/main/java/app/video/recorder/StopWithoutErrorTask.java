/*
 * Runnable that calls drainEncoder(false) on the session, leaving encoder, muxer and listener in
 * place.
 */
package app.video.recorder;

final class StopWithoutErrorTask
        implements Runnable {

    private final EncodingSession encodingSession;

    StopWithoutErrorTask(EncodingSession encodingSession) {
        this.encodingSession = encodingSession;
    }

    @Override
    public void run() {
        encodingSession.drainEncoder(false);
    }
}
