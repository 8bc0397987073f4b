/*
 * Receives the track callbacks of a VideoRecorder: onTrackReady sets videoReady and tries to start
 * the muxer. onStreamEnd pushes an end-of-stream flag into the recorder's audio encoder, then
 * blocks until that encoder's drain thread exits.
 */
package app.video.recorder;

import android.media.MediaCodec;
import timber.log.Timber;

public class EncoderControl implements VideoRecorder.EncoderCallback {

    public final VideoRecorder recorder;

    public EncoderControl(final VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onTrackReady() {
        recorder.videoReady = true;
        VideoRecorder.startMuxerIfReady(recorder);
    }

    /**
     * Send stream end flag to encoder
     */
    @Override
    public void onStreamEnd() {
        MediaEncoderBase encoderBase = recorder.audioEncoder;
        if (encoderBase.codec == null) {
            Timber.w("Encoder is not ready yet. You should wait onEncoderPrepared");
        } else {
            // A timeout of -1 waits for as long as it takes an input buffer to become free.
            int bufferIndex = encoderBase.codec.dequeueInputBuffer(-1);
            if (bufferIndex >= 0) {
                // An empty buffer that carries only the end-of-stream flag.
                encoderBase.codec.queueInputBuffer(bufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                Timber.w("Unknown error");
            }
        }
        Thread thread = recorder.audioEncoder.drainThread;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // An interruption while waiting is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
