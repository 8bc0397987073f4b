/*
 * Captures 16-bit stereo PCM at 44100 Hz from the microphone on whatever thread runs it, and feeds
 * each chunk into the audio encoder's MediaCodec input until that thread is interrupted. The
 * encoder is read from the shared EncoderState on every pass, so it can appear or change while the
 * loop runs. Chunks read while there is no encoder, no codec or no free input buffer are dropped,
 * but they still advance the timestamp. The listener gets onAttached after recording starts and
 * onDetached after the AudioRecord is released.
 */
package app.video.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public final class AudioRecordLoop implements Runnable {

    private final EncoderState audioPipeline;
    private final AttachListener listener;

    public AudioRecordLoop(EncoderState audioPipeline, AttachListener listener) {
        this.audioPipeline = audioPipeline;
        this.listener = listener;
    }

    @Override
    public void run() {
        EncoderState audioPipeline = this.audioPipeline;
        AttachListener listener = this.listener;
        // The minimum buffer size for these settings serves both as the AudioRecord's internal
        // buffer and as the size of every read chunk.
        int bufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        Timber.i("microphone started");
        Timber.d("buffer size = %s", bufferSize);

        //allocate buffer
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        //Initializing new audio source with parameters
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize);

        //start record
        audioRecord.startRecording();

        // The listener is notified with a null argument once the microphone is recording.
        if (listener != null) {
            listener.onAttached(null);
        }
        long presentationTimeUs = 0;

        // Interrupting the running thread is the only way out of this loop, and the flag is
        // checked once before each read.
        while (!Thread.currentThread().isInterrupted()) {
            // clear resets position to 0 and limit to capacity, so every read fills the buffer
            // from its start.
            buffer.clear();
            int read = audioRecord.read(buffer, bufferSize);
            //print error message
            if (read == AudioRecord.ERROR_INVALID_OPERATION ||
                    read == AudioRecord.ERROR_BAD_VALUE) {
                // A failed read skips the timestamp step, so time does not advance for that pass.
                Timber.e("Read error");
            } else {
                //read success
                //convert buffer
                buffer.limit(read);
                buffer.order(ByteOrder.nativeOrder());

                // Read fresh on each pass, so an encoder set on the pipeline later is picked up;
                // while it is null the chunk is dropped.
                MediaEncoderBase encoder = audioPipeline.audioEncoder;
                if (encoder != null) {
                    //Getting codec input buffer index from the encoder
                    if (encoder.codec == null) {
                        Timber.w("Encoder is not ready yet. You should wait onEncoderPrepared");
                    } else {
                        // Waits up to 1000 microseconds for a free codec input buffer; a negative
                        // index means none was free and this chunk is dropped.
                        int bufferIndex = encoder.codec.dequeueInputBuffer(1000);

                        //Hooray, we've got new buffer. Reading data to it and passing to encoder
                        if (bufferIndex >= 0) {
                            ByteBuffer inputBuffer = encoder.codec.getInputBuffers()[bufferIndex];
                            // A chunk larger than the codec's input buffer throws out of run,
                            // which skips both audioRecord.release and onDetached.
                            if (inputBuffer.capacity() >= buffer.remaining()) {
                                //Saving buffer position to restore it after write
                                buffer.mark();

                                //Copying audio buffer to the codec buffer
                                inputBuffer.clear();
                                // put moves the buffer's position to its limit; mark and reset put
                                // it back so position and remaining still describe the chunk for
                                // queueInputBuffer and for the timestamp step.
                                inputBuffer.put(buffer);

                                //Restoring the saved position
                                buffer.reset();

                                //now write to encoder
                                Timber.d("write to encoder " + buffer.position() + " " + buffer.remaining());
                                // Each chunk is stamped with the running total, which then grows
                                // by 1000000 * 8 * bytes / 1411200 microseconds; for example a
                                // 3528-byte chunk adds 28224000000 / 1411200 = 20000 us.
                                encoder.codec.queueInputBuffer(bufferIndex,
                                        buffer.position(),
                                        buffer.remaining(),
                                        presentationTimeUs,
                                        0);
                            } else {
                                throw new IllegalArgumentException("Too big chunk: " +
                                        "capacity " + inputBuffer.capacity() + " " +
                                        "size " + buffer.remaining());
                            }
                        } else {
                            Timber.w("Unknown error");
                        }
                    }
                }

                //set time (1411200 bits per second of 16 bit stereo at 44100 Hz)
                presentationTimeUs += TimeUnit.MICROSECONDS.convert(1, TimeUnit.SECONDS) * 8L *
                        buffer.remaining() / 1411200L;
            }
        }
        //finished stop audio record
        audioRecord.release();

        // The listener is notified with a null argument only after the recorder is released.
        if (listener != null) {
            listener.onDetached(null);
        }
    }
}
