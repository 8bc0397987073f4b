package app.testing;

import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The device's media decoders, on Robolectric's media codec shadows: an AVC video decoder that
 * hands its frames on, and an AAC decoder that turns each frame into 1024 samples of silence.
 */
public final class MediaDevice {
    /** Samples in one AAC frame. */
    static final int AAC_FRAME_SAMPLES = 1024;

    private MediaDevice() {
    }

    public static void install() {
        decoder("c2.device.avc.decoder", "video/avc", new MediaCodecInfo.CodecProfileLevel[] {
                        level(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel51)},
                new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        decoder("c2.device.aac.decoder", "audio/mp4a-latm", null,
                new ShadowMediaCodec.CodecConfig(4096, AAC_FRAME_SAMPLES * 2 * 8, new AacSilence()));
    }

    /** Decodes each AAC frame into as many 16-bit samples of silence, for each channel. */
    static final class AacSilence implements ShadowMediaCodec.CodecConfig.Codec {
        int channels = 2;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            if (in.hasRemaining()) {
                in.position(in.limit());
                out.put(new byte[AAC_FRAME_SAMPLES * 2 * channels]);
            }
        }
    }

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
        if (videoLevels != null) {
            capabilities.setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build());
        ShadowMediaCodec.addDecoder(name, config);
    }
}
