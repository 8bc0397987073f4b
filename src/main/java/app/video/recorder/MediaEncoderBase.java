package app.video.recorder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import timber.log.Timber;

/**
 * Holds an encoder codec, its muxer track, and a task that drains encoded output into the muxer.
 */
@SuppressLint("NewApi")
public class MediaEncoderBase {

    public MediaCodec codec;
    public MediaMuxer muxer;
    public VideoRecorder.EncoderCallback callback;
    /**
     * -1 means no track has been added; samples are not written until addTrack sets it.
     */
    public int trackIndex = -1;
    public boolean muxerStarted = false;

    public Thread drainThread = null;
    public Runnable drainTask = new Runnable() {

        @Override
        public void run() {
            // Runs until interrupted, until end of stream, or until a wait on the muxer is
            // interrupted.
            do {
                if (Thread.interrupted()) {
                    break;
                }
                try {
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    // A timeout of -1 blocks until output or a status code is available.
                    int outputBuffIndex = codec.dequeueOutputBuffer(bufferInfo, -1);
                    //Negative index means one of errors
                    if (outputBuffIndex >= 0) {
                        //We have muxer in object and it's not started yet
                        if (muxer != null) {
                            //Waiting until the muxer is started and notifies this lock
                            //so that no output is lost
                            synchronized (muxer) {
                                if (!muxerStarted) muxer.wait();
                            }
                        }
                        //Use outputBuffIndex to take encoded data
                        //Where outputBuffIndex is index of completed output buffer
                        //that now should be provided to the muxer
                        ByteBuffer buffer = codec.getOutputBuffers()[outputBuffIndex];
                        buffer.position(bufferInfo.offset);
                        buffer.limit(bufferInfo.offset + bufferInfo.size);
                        // Only non-empty samples are written; config and
                        // end-of-stream buffers are skipped.
                        if (bufferInfo.size > 0 && (bufferInfo.flags & (MediaCodec.BUFFER_FLAG_CODEC_CONFIG | MediaCodec.BUFFER_FLAG_END_OF_STREAM)) == 0) {
                            //Writing actual frame to the muxer

                            if (muxer != null && trackIndex >= 0) {
                                Timber.i("Write audio to muxer: " + bufferInfo.size + " bytes with " + bufferInfo.presentationTimeUs + " presentation time");
                                muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                            } else {
                                Timber.i("Write to muxer: " + bufferInfo.size + " bytes with " + bufferInfo.presentationTimeUs + " presentation time");
                            }
                        }
                        //returns buffers back to the encoder
                        codec.releaseOutputBuffer(outputBuffIndex, true);
                    } else {
                        //Negative values represents one of the errors
                        switch (outputBuffIndex) {
                            case -1:
                                Timber.d("dequeueOutputBuffer timed out!");
                                break;
                            case -3:
                                //Informative message
                                Timber.d("INFO_OUTPUT_BUFFERS_CHANGED");
                                break;
                            // A new output format means the track can be added to the muxer now.
                            case -2:
                                //adding track to muxer
                                Timber.d("New format %s", codec.getOutputFormat());
                                addTrack(MediaEncoderBase.this);
                                break;
                            default:
                                Timber.w("Unknown error");
                                break;
                        }
                    }
                    //Checking for end of stream flag to stop muxer write
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Timber.d("OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                        break;
                    }
                } catch (InterruptedException e) {
                    //if encoding was interrupted while thread is going to wait state
                    Timber.i("Encoding thread was interrupted! It's normal");
                    e.printStackTrace();
                    break;
                }
            } while (true);
            //Stopping and releasing encoder
            //After job was done
            Timber.i("Close encoder");

            // After the loop the codec is stopped and released, and fields are cleared so the
            // encoder reads as stopped.
            callback.onStreamEnd();
            codec.stop();
            codec.release();
            codec = null;
            muxer = null;
            drainThread = null;
        }
    };

    public MediaEncoderBase(MediaMuxer muxer, VideoRecorder.EncoderCallback callback) {
        this.muxer = muxer;
        this.callback = callback;
    }

    /**
     * Adds the codec output format as a muxer track and tells the callback; without a muxer
     * nothing happens.
     */
    public static void addTrack(MediaEncoderBase encoder) {
        Timber.d("New format %s", encoder.codec.getOutputFormat());
        if (encoder.muxer != null) {
            MediaFormat newFormat = encoder.codec.getOutputFormat();
            encoder.trackIndex = encoder.muxer.addTrack(newFormat);
            encoder.callback.onTrackReady();
        }
    }

}
