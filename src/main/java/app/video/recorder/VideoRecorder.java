/*
 * Writes audio and video tracks into one MediaMuxer. startAudioEncoder builds an AAC encoder whose
 * drain thread runs on its own. Each track's callback sets its ready flag and calls
 * startMuxerIfReady, so the muxer starts only once the second track reports. onFrameAvailable,
 * called by SurfaceRenderer after drawing, posts work to the encoding session for each frame and
 * ends long recordings once.
 */
package app.video.recorder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.video.callback.AbstractRecordActivity;
import app.video.callback.MaxDurationRunnable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * Records frames and audio to a video file.
 */
public class VideoRecorder implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Shared with EncoderControl, which ends this encoder's stream and joins its drain thread.
     */
    public MediaEncoderBase audioEncoder;

    public boolean videoReady;
    public boolean audioReady;
    public MediaMuxer muxer;
    public RecordingListener recordingListener;
    public TrackListener trackListener;
    public EncodingSession session;

    /**
     * In milliseconds; -1 means the first frame has not yet set it.
     */
    public long firstTimestamp;
    public long maxDurationMs;
    public boolean stopRequested;
    public boolean muxerStarted;

    public String outputPath;

    public interface StopListener {
        void onRecordingFinished(boolean withError);
    }

    public interface TrackListener {

    }

    public interface RecordingListener {
    }

    /**
     * onTrackReady feeds startMuxerIfReady; onStreamEnd does work only in EncoderControl.
     */
    public interface EncoderCallback {
        void onTrackReady();

        void onStreamEnd();
    }

    /**
     * Starts the muxer once both tracks are ready.
     */
    public static void startMuxerIfReady(VideoRecorder recorder) {
        // The call from whichever track is ready first does nothing, and the second call starts
        // the muxer. Under the muxer lock, both started flags are set before notifyAll wakes the
        // threads waiting on the muxer.
        if (recorder.audioReady && recorder.videoReady) {
            synchronized (recorder.muxer) {
                recorder.muxer.start();
                recorder.session.muxerStarted = true;
                recorder.audioEncoder.muxerStarted = true;
                recorder.muxer.notifyAll();
            }
        }
    }


    /**
     * Creates, configures and starts the AAC audio encoder.
     */
    public final void startAudioEncoder() {
        audioEncoder = new MediaEncoderBase(muxer, new EncoderCallback() {
            @Override
            public void onTrackReady() {
                audioReady = true;
                VideoRecorder.startMuxerIfReady(VideoRecorder.this);
            }

            @Override
            public void onStreamEnd() {

            }
        });
        MediaFormat format = new MediaFormat();
        format.setString("mime", "audio/mp4a-latm");
        // Profile 2 is AAC-LC: 44.1 kHz stereo at 262144 bit/s (256 x 1024), with input buffers of
        // up to 16384 bytes.
        format.setInteger("aac-profile", 2);
        format.setInteger("sample-rate", 44100);
        format.setInteger("channel-count", 2);
        format.setInteger("bitrate", 262144);
        format.setInteger("max-input-size", 16384);
        try {
            audioEncoder.codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            audioEncoder.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioEncoder.codec.start();
        } catch (IOException e) {
            // If the codec cannot be created, the error is only printed, and the drain thread
            // below is still started.
            e.printStackTrace();
        }

        Timber.d("Start encoder");
        if (audioEncoder.drainThread != null) {
            Timber.w("Encoder already started");
        } else {
            // EncoderControl.onStreamEnd later joins this thread.
            audioEncoder.drainThread = new Thread(audioEncoder.drainTask, "AudioEncoder thread");
            audioEncoder.drainThread.start();
        }
    }

    /**
     * Posts a task to the encoding session for each new frame and notifies the activity
     * once the maximum duration is reached.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

        EncodingSession session = this.session;
        session.handler.post(new StopWithoutErrorTask(session));

        // init starting point (-1 means NO_VALUE)
        if (firstTimestamp == -1) {
            // SurfaceTexture timestamps are in nanoseconds, so converting them keeps the duration
            // check in milliseconds.
            firstTimestamp = TimeUnit.NANOSECONDS.toMillis(surfaceTexture.getTimestamp());
        }

        // stop stuff for long videos
        if (recordingListener != null) {
            long time = TimeUnit.NANOSECONDS.toMillis(surfaceTexture.getTimestamp());
            // With a first frame at 1000 ms and maxDurationMs of 15000, this fires on the first
            // frame stamped 16000 ms or later. recordingListener must be an
            // AbstractRecordActivity, and clearing it means the runnable is posted only once.
            if (time - firstTimestamp >= maxDurationMs) {
                AbstractRecordActivity activity = (AbstractRecordActivity) recordingListener;
                activity.runOnUiThread(new MaxDurationRunnable(activity));
                recordingListener = null;
            }
        }
    }

}
