package app.video.recorder;

import android.os.Looper;

/**
 * Runnable that finishes the stream, releases codec and muxer, reports the result, then quits this
 * thread's looper.
 */
final class MuxerStopTask
        implements Runnable {

    private final EncodingSession encodingSession;

    MuxerStopTask(EncodingSession encodingSession) {
        this.encodingSession = encodingSession;
    }

    @Override
    public void run() {
        EncodingSession encodingSession = this.encodingSession;
        try {
            // Draining with end of stream must come before stopping the codec and muxer, or the
            // last frames are lost.
            encodingSession.drainEncoder(true);
            //Notifying the callback that the stream ended
            if (encodingSession.encoderCallback != null) {
                encodingSession.encoderCallback.onStreamEnd();
                encodingSession.encoderCallback = null;
            }
            if (encodingSession.codec != null) {
                encodingSession.codec.stop();
                encodingSession.codec.release();
                encodingSession.codec = null;
            }
            if (encodingSession.muxer != null) {
                encodingSession.muxer.stop();
                encodingSession.muxer.release();
                encodingSession.muxer = null;
            }
            ((RecordingCompletionListener) encodingSession.listener).onRecordingFinished(false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            o.a.a.d.b("Failed to stop muxer or encoder");
            ((RecordingCompletionListener) encodingSession.listener).onRecordingFinished(true);
        }
        encodingSession.listener = null;
        // Quitting the looper ends the thread the session ran on, so no task posted after this one
        // runs.
        Looper.myLooper().quit();
    }
}
