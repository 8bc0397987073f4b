/*
 * Groups an audio encoder, a thread and an attach callback as public fields.
 */
package app.video.recorder;

public class EncoderState {
    public MediaEncoderBase audioEncoder;
    public Thread thread;
    public AttachListener callback;
}
