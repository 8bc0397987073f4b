/*
 * Encodes frames drawn onto an input Surface into H.264 with MediaCodec and writes them through a
 * MediaMuxer that other code starts. The constructor configures and starts the encoder and starts
 * a handler thread. drainEncoder then pulls encoded output. On the first format change it adds the
 * muxer track, calls startCallback.onTrackReady and blocks on the muxer's monitor until
 * muxerStarted is true. Sample timestamps are rebased so the first written sample sits at zero.
 * With endOfStream set, drainEncoder signals EOS and loops until the encoder returns it.
 */
package app.video.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import timber.log.Timber;

public class EncodingSession {

    /**
     * Bound to the looper of the "Video encoder" thread created in the constructor. Being
     * volatile, its assignment is visible to other threads.
     */
    public volatile Handler handler;
    /**
     * Frames reach the encoder by being drawn onto this surface, not by queuing input buffers.
     */
    public Surface inputSurface;
    public final MediaCodec.BufferInfo bufferInfo;
    public MediaMuxer muxer;
    public MediaCodec encoder;
    /**
     * -1 until the output format arrives and addTrack assigns the muxer track.
     */
    public int trackIndex;
    /**
     * drainEncoder waits on the muxer monitor while this is false. Whoever starts the muxer has to
     * set it and call notify on the muxer object.
     */
    public boolean muxerStarted;
    /**
     * -1 means no sample has been written yet. The first written sample's timestamp becomes the
     * zero point.
     */
    public long startTimeUs = -1;
    public VideoRecorder.EncoderCallback startCallback;
    public VideoRecorder.StopListener listener;

    public EncodingSession(MediaMuxer muxer, int width, int height, VideoRecorder.EncoderCallback muxerStartCallback,
                    VideoRecorder.StopListener stopListener) throws IOException {
        // The thread is started before its looper is read, since getLooper gives null for a thread
        // that was never started.
        HandlerThread handlerThread = new HandlerThread("Video encoder");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.bufferInfo = new MediaCodec.BufferInfo();
        // H.264 at the given size, fed from a surface, at 2,500,000 bits per second and 30 frames
        // per second, with a sync frame every 5 seconds.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2500000);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

        this.encoder = MediaCodec.createEncoderByType("video/avc");
        this.encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface to come after configure and before start.
        this.inputSurface = this.encoder.createInputSurface();
        this.encoder.start();
        this.muxer = muxer;
        this.trackIndex = -1;
        this.muxerStarted = false;
        this.startCallback = muxerStartCallback;
        this.listener = stopListener;
    }

    /**
     * Extracts all pending data from the encoder and forwards it to the muxer.
     * <p>
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, we send EOS to the encoder, and then iterate until we see EOS on the output.
     */
    public final void drainEncoder(boolean endOfStream) {
        // Each dequeue waits up to 10000 microseconds, that is 10 ms, for output.
        final int TIMEOUT_USEC = 10000;
        final boolean VERBOSE = true;
        Timber.d("start drain");
        if (VERBOSE) Timber.v("drainEncoder(" + endOfStream + ")");

        if (endOfStream) {
            Timber.v("sending EOS to encoder");
            // After EOS no more frames are taken from the surface. The loop below then runs until
            // the encoder returns a buffer with the EOS flag.
            encoder.signalEndOfInputStream();
        }

        // Dequeue statuses of 0 or more index into this array, so it is fetched again whenever the
        // encoder reports changed buffers.
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            // Without EOS, a timeout ends the drain because everything ready has been written.
            // With EOS the loop keeps polling, since the EOS buffer has not arrived yet.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    Timber.d("leave drain");
                    break;      // out of while
                } else {
                    if (VERBOSE) Timber.v("no output available, spinning to await EOS");
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (muxerStarted) {
                    // The track is added only once, so a second format change after the muxer is
                    // running is treated as fatal.
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = encoder.getOutputFormat();
                Timber.d("encoder output format changed: %s", newFormat);

                // register the track, then wait until the muxer has been started
                trackIndex = muxer.addTrack(newFormat);
                // The callback learns that the track exists, and this thread then sleeps on the
                // muxer monitor. The check and the wait share one lock, so if muxerStarted is
                // already true the thread does not wait at all. An interrupt is rethrown
                // unchecked.
                startCallback.onTrackReady();
                synchronized (muxer) {
                    if(!muxerStarted) {
                        try {
                            muxer.wait();
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            } else if (encoderStatus < 0) {
                // let's ignore it
                Timber.w("unexpected result from encoder.dequeueOutputBuffer: %s", encoderStatus);
            } else { // encoderStatus >= 0
                // A non-negative status is the index of a filled output buffer.
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    if (VERBOSE) Timber.v("ignoring BUFFER_FLAG_CODEC_CONFIG");
                    // Setting size to zero skips writing the codec-config buffer, while it is
                    // still released below.
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {
                    if (!muxerStarted) {
                        // Writing a sample needs a started muxer, so a data buffer that comes
                        // earlier is fatal.
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // timestamps are made relative to the first written sample
                    if(startTimeUs < 0) {
                        // Example: a first sample at 5,000,000 µs sets startTimeUs, and a later
                        // sample at 5,033,333 µs is written with 33,333 µs.
                        startTimeUs = bufferInfo.presentationTimeUs;
                    }
                    // Position and limit frame exactly the encoded bytes that writeSampleData
                    // reads.
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    bufferInfo.presentationTimeUs -= startTimeUs;

                    Timber.i("Write video to muxer: " + bufferInfo.size + " bytes with " +
                            bufferInfo.presentationTimeUs + " presentation time");
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                    if (VERBOSE) Timber.v("sent " + bufferInfo.size + " bytes to muxer, ts=" +
                            bufferInfo.presentationTimeUs);
                }

                // Every dequeued buffer is released, written or not, so the encoder can reuse it.
                encoder.releaseOutputBuffer(encoderStatus, false);

                // EOS that was not requested is logged but still ends the drain.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Timber.w("reached end of stream unexpectedly");
                    } else {
                        if (VERBOSE) Timber.v("end of stream reached");
                    }
                    Timber.d("leave drain");
                    break;      // out of while
                }
            }
        }
    }
}
