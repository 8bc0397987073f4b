/*
 * Finishes a recording by draining the session's encoder, stopping and releasing encoder and
 * muxer, and reporting the outcome to the completion listener. It ends by quitting the running
 * thread's Looper, so it must be posted to a Looper thread, and that thread's loop ends after it.
 */
package app.video.recorder;

import android.os.Looper;
import timber.log.Timber;

public final class MuxerStopTask
        implements Runnable {

    private final EncodingSession encodingSession;

    public MuxerStopTask(EncodingSession encodingSession) {
        this.encodingSession = encodingSession;
    }

    @Override
    public void run() {
        EncodingSession encodingSession = this.encodingSession;
        try {
            encodingSession.drainEncoder(true);
            //Notifying the callback that the stream ended
            if (encodingSession.startCallback != null) {
                // The start callback is cleared after its single notification.
                encodingSession.startCallback.onStreamEnd();
                encodingSession.startCallback = null;
            }
            if (encodingSession.encoder != null) {
                encodingSession.encoder.stop();
                encodingSession.encoder.release();
                encodingSession.encoder = null;
            }
            if (encodingSession.muxer != null) {
                encodingSession.muxer.stop();
                encodingSession.muxer.release();
                encodingSession.muxer = null;
            }
            ((RecordingCompletionListener) encodingSession.listener).onRecordingFinished(false);
        } catch (IllegalStateException e) {
            // An IllegalStateException from draining or stopping skips the remaining stop calls;
            // the encoder and muxer are then only released, and the listener gets withError true.
            e.printStackTrace();
            Timber.e("Failed to stop muxer or encoder");
            if (encodingSession.encoder != null) {
                encodingSession.encoder.release();
                encodingSession.encoder = null;
            }
            if (encodingSession.muxer != null) {
                encodingSession.muxer.release();
                encodingSession.muxer = null;
            }
            ((RecordingCompletionListener) encodingSession.listener).onRecordingFinished(true);
        }
        // The listener is cleared after either path has reported.
        encodingSession.listener = null;
        Looper.myLooper().quit();
    }
}
