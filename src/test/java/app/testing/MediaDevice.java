/*
 * Gives Robolectric a working media stack through one static install and six shadows, and
 * AppRule's setup calls install for each test. To record, Egl remembers the window object behind
 * each EGL surface and hands it to Codec on every buffer swap, and Codec queues a sample into the
 * encoder whose input surface that window is. Muxer collects each file's formats and samples as
 * they are written, and on stop it publishes them by path in FILES. Extractor and Retriever look a
 * path up there instead of parsing the file, and clip writes such a file through that same muxer.
 */
package app.testing;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's camera, microphone and media stack, on Robolectric's shadows: its decoders, its encoders
 * and cameras (installed for each test), and what Robolectric lacks for the recorder: an encoder's input
 * surface (frames drawn into it come out as encoded samples, and the end of input as the end of stream),
 * and files a muxer wrote that the extractor and metadata retriever can read back. Tests that record list
 * {@code @Config(shadows = {MediaDevice.Codec.class, MediaDevice.Egl.class, MediaDevice.Muxer.class,
 * MediaDevice.Extractor.class, MediaDevice.Retriever.class, MediaDevice.Microphone.class})}.
 */
public final class MediaDevice {
    /** Samples in one AAC frame. */
    static final int AAC_FRAME_SAMPLES = 1024;

    /**
     * Only static helpers and shadow classes live here, so no instance is ever made.
     */
    private MediaDevice() {
    }

    /**
     * Installs a back and a front camera, an H.264 and an AAC encoder, an AVC video decoder that hands
     * its frames on, and an AAC decoder that turns each frame into 1024 samples of silence.
     */
    public static void install() {
        // The AVC decoder copies each input buffer unchanged to its output, uses 4096-byte buffers
        // both ways, and lists High profile at level 5.1 as its capability.
        decoder("c2.device.avc.decoder", "video/avc", new MediaCodecInfo.CodecProfileLevel[] {
                        level(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel51)},
                new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // Output buffers hold 1024 samples × 2 bytes × 8 channels = 16384 bytes, enough for one
        // decoded frame of up to eight channels; a stereo frame needs 4096.
        decoder("c2.device.aac.decoder", "audio/mp4a-latm", null,
                new ShadowMediaCodec.CodecConfig(4096, AAC_FRAME_SAMPLES * 2 * 8, new AacSilence()));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera id 0 is the back camera and id 1 is the front one.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Both encoders pass input straight to output and differ only in buffer size: 64 KiB for
        // video, 16 KiB for audio.
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, copy));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(16 * 1024, 16 * 1024, copy));
    }

    /**
     * A clip of the given length in the device's storage, as its camera writes one: an H.264 track with a
     * frame every 40 ms and an AAC track with a sample every 20 ms.
     */
    public static File clip(File file, int seconds) throws IOException {
        // The muxer is given a path, so its folder has to exist first.
        file.getParentFile().mkdirs();
        MediaMuxer muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int video = muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 1280, 720));
        int audio = muxer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2));
        muxer.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer sample = ByteBuffer.wrap(new byte[]{0, 0, 0, 1, 0x65});
        // The end time is included: for 2 seconds timeUs runs from 0 to 2,000,000 in 20 ms steps,
        // giving 101 audio samples and 51 video samples, and the frames at 0, 1 and 2 seconds
        // carry the key-frame flag.
        for (long timeUs = 0; timeUs <= seconds * 1_000_000L; timeUs += 20_000) {
            // Video is written on every second step, so it runs at 25 frames a second against 50
            // audio samples.
            if (timeUs % 40_000 == 0) {
                // A key frame every second.
                info.set(0, 5, timeUs, timeUs % 1_000_000 == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(video, sample, info);
            }
            // info is set again with no flags, so no audio sample inherits the video frame's
            // key-frame flag.
            info.set(0, 5, timeUs, 0);
            muxer.writeSampleData(audio, sample, info);
        }
        // Stopping is what publishes the samples to Muxer.FILES, so only a stopped clip can be
        // read back.
        muxer.stop();
        muxer.release();
        return file;
    }

    /** The camera hands a new preview frame to the texture it streams into. */
    public static void cameraFrame(SurfaceTexture texture) {
        // Calls SurfaceTexture's private static postEventFromNative with a weak reference to the
        // texture, the same entry a native frame arrives through, so a frame-available listener
        // set on the texture is notified.
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    /**
     * A microphone that records silence in real time. (Robolectric's minimum buffer is a quarter second
     * that is no whole number of stereo frames, which AudioRecord refuses.)
     */
    @Implements(AudioRecord.class)
    public static class Microphone {
        /**
         * Returns 40 ms of audio in bytes: at 44100 Hz with 2 channels and 2 bytes a sample, that
         * is 44100 / 25 = 1764 frames × 2 × 2 = 7056 bytes, a whole number of frames.
         */
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // Bytes per sample depend on the encoding code: 4 for code 4, 1 for code 3, and 2 for
            // any other.
            int bytes = format == 4 ? 4 : format == 3 ? 1 : 2;
            // 40 ms, as a device's audio input gives.
            return sampleRate / 25 * channels * bytes;
        }

        @Implementation
        protected int native_start(int event, int session) {
            // Nothing is started here; the pacing in the read below is all the recording does.
            return 0;
        }

        @Implementation
        protected int native_read_in_direct_buffer(Object buffer, int size, boolean blocking) {
            // 16-bit stereo at 44.1 kHz: 176400 bytes a second.
            try {
                // Sleeps for as long as the requested bytes last at that rate, and at least 1 ms:
                // 7056 bytes wait 7056 × 1000 / 176400 = 40 ms. Each request is then reported as
                // fully read.
                Thread.sleep(Math.max(1, size * 1000L / 176400));
            } catch (InterruptedException e) {
                // Sets the interrupt flag again, so the recording thread can still see it.
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /** An encoder with a surface input: what is drawn into the surface is encoded. */
    @Implements(MediaCodec.class)
    public static class Codec extends ShadowMediaCodec {
        /**
         * Maps each input surface to its encoder, so a frame drawn through EGL can find its
         * target. The map is concurrent because it is static and any drawing thread reads it.
         */
        private static final Map<Surface, MediaCodec> INPUTS = new ConcurrentHashMap<>();
        @RealObject private MediaCodec codec;

        @Resetter
        public static void reset() {
            // Clearing the codec registry also drops what install registered, so install has to
            // run again before codecs exist in the next test.
            INPUTS.clear();
            ShadowMediaCodec.clearCodecs();
        }

        @Implementation
        protected Surface createInputSurface() {
            // What matters about this surface is its identity, since it is the key EGL's window
            // object is looked up by.
            Surface surface = new Surface(new SurfaceTexture(false));
            INPUTS.put(surface, codec);
            return surface;
        }

        @Implementation
        protected void signalEndOfInputStream() {
            // End of input travels as an empty buffer flagged end of stream, stamped with the
            // current time in microseconds.
            queue(codec, new byte[0], System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        /** A frame drawn into the surface: its encoder gets a sample of it. */
        static void drawn(Object window) {
            // Windows that are not an encoder's input surface find no entry and are ignored.
            MediaCodec target = INPUTS.get(window);
            if (target != null) {
                queue(target, new byte[]{0, 0, 0, 1, 0x65}, System.nanoTime() / 1000, 0);
            }
        }

        private static void queue(MediaCodec target, byte[] data, long timeUs, int flags) {
            // Waits up to one second for a free input buffer; if none comes, the frame or end
            // marker is dropped without an error.
            int index = target.dequeueInputBuffer(TimeUnit.SECONDS.toMicros(1));
            if (index >= 0) {
                target.getInputBuffer(index).put(data);
                target.queueInputBuffer(index, 0, data.length, timeUs, flags);
            }
        }
    }

    /** EGL whose window surfaces pass each swapped frame to the surface's consumer. */
    @Implements(EGL14.class)
    public static class Egl extends ShadowEGL14 {
        /**
         * Keyed by EGL surface, this holds the window object given at creation, which for an
         * encoder is the Surface from createInputSurface.
         */
        private static final Map<EGLSurface, Object> WINDOWS = new ConcurrentHashMap<>();

        @Resetter
        public static void reset() {
            WINDOWS.clear();
        }

        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
            // The base shadow still creates the surface; this only records the window it draws
            // into.
            EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
            WINDOWS.put(surface, window);
            return surface;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            Object window = WINDOWS.get(surface);
            if (window != null) {
                // The frame goes to Codec before the swap itself, so each swap on an encoder's
                // surface queues at most one sample.
                Codec.drawn(window);
            }
            return ShadowEGL14.eglSwapBuffers(display, surface);
        }
    }

    /**
     * A muxer whose finished files the extractor and the metadata retriever read back: their tracks with
     * their samples, their duration, and frames of their video.
     */
    @Implements(MediaMuxer.class)
    public static class Muxer extends ShadowMediaMuxer {
        /**
         * Files still being written, keyed by the muxer's native handle; FILES holds the finished
         * ones, keyed by path.
         */
        private static final Map<Long, Written> WRITING = new ConcurrentHashMap<>();
        static final Map<String, Written> FILES = new ConcurrentHashMap<>();
        @RealObject private MediaMuxer muxer;

        @Resetter
        public static void reset() {
            WRITING.clear();
            FILES.clear();
        }

        @Implementation
        @Override
        protected void __constructor__(String path, int format) throws IOException {
            super.__constructor__(path, format);
            // The native handle is read from the real MediaMuxer after the base constructor set
            // it, because the static native calls below receive only that handle.
            WRITING.put(ReflectionHelpers.getField(muxer, "mNativeObject"), new Written(path));
        }

        @Implementation
        protected static int nativeAddTrack(long handle, String[] keys, Object[] values) {
            int track = ShadowMediaMuxer.nativeAddTrack(handle, keys, values);
            MediaFormat format = new MediaFormat();
            // Each key and value of the track's format is copied into a MediaFormat; values that
            // are not int, long, float or string are left out.
            for (int i = 0; i < keys.length; i++) {
                if (values[i] instanceof Integer) {
                    format.setInteger(keys[i], (Integer) values[i]);
                } else if (values[i] instanceof Long) {
                    format.setLong(keys[i], (Long) values[i]);
                } else if (values[i] instanceof Float) {
                    format.setFloat(keys[i], (Float) values[i]);
                } else if (values[i] instanceof String) {
                    format.setString(keys[i], (String) values[i]);
                }
            }
            // Formats are appended in the order tracks are added, so Extractor's getTrackFormat(i)
            // returns the i-th format added.
            WRITING.get(handle).formats.add(format);
            return track;
        }

        @Implementation
        protected static void nativeWriteSampleData(long handle, int track, ByteBuffer buffer, int offset, int size, long timeUs, int flags) {
            // The base shadow gets a duplicate, so its reads do not move the caller's buffer.
            ShadowMediaMuxer.nativeWriteSampleData(handle, track, buffer.duplicate(), offset, size, timeUs, flags);
            byte[] data = new byte[size];
            // The copy is read from a second duplicate, so the caller's position and limit stay
            // put and the stored sample keeps its own bytes even if the buffer is reused.
            ByteBuffer sample = buffer.duplicate();
            sample.position(offset);
            sample.get(data, 0, size);
            Written file = WRITING.get(handle);
            // Locked per file, because nativeStop sorts this same list under the same lock.
            synchronized (file) {
                file.samples.add(new Sample(track, data, timeUs, flags));
            }
        }

        @Implementation
        protected static void nativeStop(long handle) {
            ShadowMediaMuxer.nativeStop(handle);
            Written file = WRITING.remove(handle);
            synchronized (file) {
                // Sorting by time merges the tracks into one timeline that Extractor walks by
                // index; List.sort is stable, so samples with equal times keep their write order.
                file.samples.sort((a, b) -> Long.compare(a.timeUs, b.timeUs));
                for (Sample sample : file.samples) {
                    // The duration is the time of the last sample, not its end, so the 2-second
                    // clip gives 2,000,000 µs.
                    file.durationUs = Math.max(file.durationUs, sample.timeUs);
                }
            }
            // The path becomes readable by Extractor and Retriever only now; a file that is never
            // stopped stays in WRITING.
            FILES.put(file.path, file);
        }
    }

    /** One sample of a written file. */
    static final class Sample {
        final int track;
        final byte[] data;
        final long timeUs;
        final int flags;

        Sample(int track, byte[] data, long timeUs, int flags) {
            this.track = track;
            this.data = data;
            this.timeUs = timeUs;
            this.flags = flags;
        }
    }

    /** What a muxer wrote to one file. */
    static final class Written {
        final String path;
        final List<MediaFormat> formats = new ArrayList<>();
        final List<Sample> samples = new ArrayList<>();
        long durationUs;

        Written(String path) {
            this.path = path;
        }

        int[] videoSize() {
            for (MediaFormat format : formats) {
                // The first format with a width is taken as the video track, and its height comes
                // from the same format.
                if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                    return new int[]{format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT)};
                }
            }
            // null means there is no video track, and Retriever then reports neither video nor a
            // size.
            return null;
        }
    }

    /** An extractor of the files the muxer wrote: the samples of the selected tracks in time order. */
    @Implements(MediaExtractor.class)
    public static class Extractor {
        private Written file;
        /**
         * Indices of the selected tracks; samples of every other track are stepped over.
         */
        private final Set<Integer> selected = new HashSet<>();
        /**
         * Index into the file's time-sorted samples; a value at or past the end means no sample.
         */
        private int position;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            file = Muxer.FILES.get(path);
            if (file == null) {
                // Only paths a Muxer has stopped are known; any other path fails as a file the
                // extractor cannot open.
                throw new IOException("Failed to instantiate extractor: " + path);
            }
        }

        @Implementation
        protected int getTrackCount() {
            return file.formats.size();
        }

        @Implementation
        protected MediaFormat getTrackFormat(int track) {
            // Returns a copy, so a caller that changes the format does not alter what was written.
            return new MediaFormat(file.formats.get(track));
        }

        @Implementation
        protected void selectTrack(int track) {
            selected.add(track);
            // Moves position forward to the next sample of a selected track, so a read right after
            // selecting starts there.
            skipUnselected();
        }

        @Implementation
        protected void unselectTrack(int track) {
            selected.remove(track);
            // Unselecting the last selected track runs position to the end, so reads then return
            // -1.
            skipUnselected();
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // To the last sync sample at or before the time, or the first sample.
            position = 0;
            for (int i = 0; i < file.samples.size(); i++) {
                Sample sample = file.samples.get(i);
                // With sync samples of a selected track at 0 and 1,000,000 µs, seekTo(1,500,000)
                // lands on the one at 1,000,000; a time before any sync sample leaves position at
                // 0. The mode is not consulted.
                if (sample.timeUs <= timeUs && selected.contains(sample.track) && (sample.flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                    position = i;
                }
            }
            // Needed when no sync sample qualified and position 0 holds a sample of an unselected
            // track.
            skipUnselected();
        }

        @Implementation
        protected boolean advance() {
            position++;
            skipUnselected();
            // Returns false once position has passed the last sample.
            return position < file.samples.size();
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            if (position >= file.samples.size()) {
                return -1;
            }
            byte[] data = file.samples.get(position).data;
            buffer.position(offset);
            buffer.put(data);
            buffer.position(offset);
            // The buffer is left positioned at offset, with its limit just after the sample.
            buffer.limit(offset + data.length);
            return data.length;
        }

        @Implementation
        protected long getSampleTime() {
            return position < file.samples.size() ? file.samples.get(position).timeUs : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            return position < file.samples.size() ? file.samples.get(position).flags : -1;
        }

        @Implementation
        protected int getSampleTrackIndex() {
            return position < file.samples.size() ? file.samples.get(position).track : -1;
        }

        /**
         * Nothing is freed: the samples belong to Muxer.FILES and stay readable by other
         * extractors.
         */
        @Implementation
        protected void release() {
        }

        private void skipUnselected() {
            while (position < file.samples.size() && !selected.contains(file.samples.get(position).track)) {
                position++;
            }
        }
    }

    /** A retriever of the files the muxer wrote: their duration and video size, and a frame at any time. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private Written file;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            file = Muxer.FILES.get(path);
            if (file == null) {
                // Paths the muxer never wrote fall back to the base shadow's behaviour.
                super.setDataSource(path);
            }
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            if (file == null) {
                return super.extractMetadata(key);
            }
            int[] size = file.videoSize();
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    // Microseconds are cut down to whole milliseconds: 2,000,000 µs reads "2000".
                    return String.valueOf(TimeUnit.MICROSECONDS.toMillis(file.durationUs));
                case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                    // Gives "yes" when there is a video track and null otherwise, as for every key
                    // not listed here.
                    return size == null ? null : "yes";
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return size == null ? null : String.valueOf(size[0]);
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return size == null ? null : String.valueOf(size[1]);
                default:
                    return null;
            }
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            int[] size = file == null ? null : file.videoSize();
            // A blank ARGB bitmap of the video's size, whatever the time asked for; files without
            // video go to the base shadow.
            return size == null ? super.getFrameAtTime(timeUs, option) : Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        }

        @Implementation
        @Override
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
            // Scaled frames are blank bitmaps of the requested size rather than of the video's.
            return file == null || file.videoSize() == null ? super.getScaledFrameAtTime(timeUs, option, width, height)
                    : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Implementation
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height, MediaMetadataRetriever.BitmapParams params) {
            // The bitmap params are ignored, and the result is the same as from the four-argument
            // call.
            return getScaledFrameAtTime(timeUs, option, width, height);
        }
    }

    /** Decodes each AAC frame into as many 16-bit samples of silence, for each channel. */
    static final class AacSilence implements ShadowMediaCodec.CodecConfig.Codec {
        /**
         * Stays stereo until a configured format names a channel count.
         */
        int channels = 2;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            // A format with no channel count keeps the default of 2.
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            // An empty input, such as the end-of-stream buffer, produces no output.
            if (in.hasRemaining()) {
                // The whole input frame is consumed at once by moving its position to the limit,
                // whatever its size.
                in.position(in.limit());
                // A zeroed array of 1024 samples × 2 bytes × channels: 4096 bytes for stereo, 2048
                // for mono.
                out.put(new byte[AAC_FRAME_SAMPLES * 2 * channels]);
            }
        }
    }

    /**
     * Builds one profile-level pair for a decoder's capability list.
     */
    private static MediaCodecInfo.CodecProfileLevel level(int profile, int level) {
        MediaCodecInfo.CodecProfileLevel profileLevel = new MediaCodecInfo.CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        return profileLevel;
    }

    /** A decoder of the mime type; a video decoder has its profile levels. */
    private static void decoder(String name, String mime, MediaCodecInfo.CodecProfileLevel[] videoLevels,
            ShadowMediaCodec.CodecConfig config) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format)
                .setIsEncoder(false)
                .setProfileLevels(videoLevels != null ? videoLevels : new MediaCodecInfo.CodecProfileLevel[0]);
        // Only video decoders get a color format, while audio decoders get an empty profile-level
        // list.
        if (videoLevels != null) {
            capabilities.setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        // The same name ties the two registrations together: the codec list entry describes the
        // decoder, and addDecoder supplies the config for a codec created under that name.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build());
        ShadowMediaCodec.addDecoder(name, config);
    }
}
