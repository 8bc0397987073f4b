/*
 * Joins recorded video parts into one MP4 by copying compressed samples through MediaExtractor and
 * MediaMuxer, without decoding them. onHandleWork checks the intent extras and reports through the
 * ResultReceiver with codes 0 (started), 1 (progress), 2 (failure) and 3 (done). It creates the
 * muxer tracks from the first part's video and audio formats, starts the muxer, and then calls
 * sliceFragment for each part in order. sliceFragment copies the part's video samples and then its
 * audio samples, shifted by timeOffsetUs, and returns the last video time so the offset can
 * advance. After the muxer stops, a PNG thumbnail is written and both paths are sent. Failures
 * after the muxer is created report code 2 and delete the partial output through releaseAndDelete.
 */
package com.prinorix.videorecording.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.content.model.MediaFile;
import app.util.CueProvider;

import app.config.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class VideoCreationService extends JobIntentService {

    public static final int defaultFlags = 0;
    /**
     * 1000 µs. It is the gap left between consecutive parts and the minimum step between audio
     * timestamps.
     */
    public static final long frameDurationUs = TimeUnit.MILLISECONDS.toMicros(1);
    public ResultReceiver resultReceiver;
    public String outputPath;
    public MediaMuxer muxer;
    public long totalDurationNs;
    /**
     * One 1 MiB direct buffer is reused for every sample of every part.
     */
    public ByteBuffer sampleBuffer = ByteBuffer.allocateDirect(1024 * 1024);
    /**
     * Filled only from the first part's tracks. A later part with a video or audio mime type not
     * in this map makes sliceFragment throw.
     */
    public HashMap<String, Integer> trackIndexByMime = new HashMap<>();
    /**
     * Start time of the part currently being copied on the output timeline; sliceFragment adds it
     * to every sample time.
     */
    public long timeOffsetUs = 0;

    @Override
    public void onHandleWork(Intent intent) {
        resultReceiver = intent.getParcelableExtra("key_receiver");
        outputPath = intent.getStringExtra("key_output_path");
        List<MediaFile> fragments = intent.getParcelableArrayListExtra("key_video_parts");
        // These checks throw before anything is sent to the receiver, so a bad intent produces no
        // status codes.
        if (resultReceiver == null) {
            throw new IllegalArgumentException("Receiver is null");
        }
        if (TextUtils.isEmpty(outputPath)) {
            throw new IllegalArgumentException("Output path is empty");
        }
        if (fragments == null) {
            throw new IllegalArgumentException("Video parts list is null");
        }
        if (fragments.size() == 0) {
            throw new IllegalArgumentException("Video parts list is empty");
        }


        resultReceiver.send(0, Bundle.EMPTY);
        long totalDurationUs = CueProvider.stream(fragments).E(MediaFile::getDuration).A();
        // Kept in nanoseconds and converted back to microseconds when progress is computed in
        // sliceFragment.
        totalDurationNs = TimeUnit.MICROSECONDS.toNanos(totalDurationUs);


        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing has been written yet, so failure is reported without deleting anything.
            notifyFailure();
            return;
        }

        MediaFile firstPart = fragments.get(0);
        MediaExtractor extractor = new MediaExtractor();
        boolean selectedMedia = false;
        try {
            extractor.setDataSource(firstPart.getPath());
            // Video tracks are added to the muxer in this loop and audio tracks in the next, so
            // video track indices come first. If two tracks share a mime type, the map keeps the
            // later index.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    int trackIndex = muxer.addTrack(format);
                    trackIndexByMime.put(mime, trackIndex);
                }
            }
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    int trackIndex = muxer.addTrack(format);
                    Timber.i("%s was added to muxer", mime);
                    trackIndexByMime.put(mime, trackIndex);
                }
            }
            extractor.release();
            selectedMedia = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // selectedMedia stays false only when reading the first part threw an IOException.
        if (!selectedMedia) {
            notifyFailure();
            releaseAndDelete();
            return;
        }

        Timber.i("Start muxer");
        // MediaMuxer accepts tracks only before start, so every track must already be added from
        // the first part.
        muxer.start();

        timeOffsetUs = 0;
        for (MediaFile fragment : fragments) {
            try {
                // Returns the last video sample time of the part, or -1 if the part could not be
                // opened.
                long lastFragmentTimeUs = sliceFragment(fragment);
                // Interruption is checked only between parts, so a part that has started is always
                // copied to its end.
                if (lastFragmentTimeUs < 0 || Thread.currentThread().isInterrupted()) {
                    notifyFailure();
                    releaseAndDelete();
                    return;
                } else {
                    // For example, if a part's last video sample is at 4,000,000 µs and the offset
                    // was 0, the next part starts at 4,001,000 µs.
                    timeOffsetUs += lastFragmentTimeUs + frameDurationUs;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Timber.d("Exception occur at " + fragment.getPath() + " fragment splicing " + e.toString());
                notifyFailure();
                releaseAndDelete();
                return;
            }
        }
        try {
            Timber.i("Stop muxer");
            // stop finalizes the MP4. The later failure paths call releaseAndDelete, which calls
            // stop again inside its own try and only logs that exception.
            muxer.stop();
            muxer.release();
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Exception occur close muxer %s", e.toString());
            notifyFailure();
            releaseAndDelete();
            return;
        }

        String thumbnailPath = null;
        File thumbnailFile =
                new File(AppUtils.getExternalCacheDir("records") + File.separator + System.currentTimeMillis() + ".png");
        File outputFile = new File(outputPath);
        if (!thumbnailFile.exists()) {
            try {
                Bitmap bitmap =
                        ThumbnailUtils.createVideoThumbnail(outputFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    FileOutputStream out = new FileOutputStream(thumbnailFile);
                    // PNG is lossless, so Bitmap.compress ignores the quality argument of 0.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
                    out.close();
                    thumbnailPath = thumbnailFile.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // With no thumbnail the job reports failure, although the joined video stays at
        // outputPath.
        if (thumbnailPath == null) {
            notifyFailure();
        } else {
            Bundle extras = new Bundle();
            extras.putString("key_output", outputPath);
            extras.putString("key_thumbnail", thumbnailPath);
            resultReceiver.send(3, extras);
        }
    }

    @SuppressLint("TimberExceptionLogging")
    public final void releaseAndDelete() {
        // Any exception from stop or release is only logged, so the output file is deleted whether
        // or not the muxer was started or already stopped.
        try {
            muxer.stop();
            muxer.release();
        } catch (Exception e) {
            Timber.w(e.getMessage());
        }
        new File(outputPath).delete();
    }

    public final void notifyFailure() {
        resultReceiver.send(2, Bundle.EMPTY);
    }

    /**
     * Uses one extractor in two passes: first the video tracks are selected and copied, then video
     * is unselected and audio selected. Audio samples are kept only up to the part's last video
     * time. Takes timeOffsetUs and trackIndexByMime from onHandleWork and adds each sample's
     * presentation time onto timeOffsetUs.
     */
    public final long sliceFragment(MediaFile fragment) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(fragment.getPath());
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    Timber.d("select %s", mime);
                    extractor.selectTrack(i);
                    if (trackIndexByMime.get(mime) == null) {
                        throw new RuntimeException("Unknown for muxer track format" + mime);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        sampleBuffer.clear();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        Timber.d("Start slicing %s video file", fragment.getPath());
        // Ends as the time of the last video sample read. It stays -1 if the part has no video
        // samples, and onHandleWork treats -1 as a failure.
        long fragmentDurationUs = -1;
        boolean sawEOS = false;
        while (!sawEOS) {
            // Sample bytes are written from byte 100 of sampleBuffer, and the same offset in info
            // tells the muxer where they begin.
            info.offset = 100;
            try {
                info.size = extractor.readSampleData(sampleBuffer, 100);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.e("Splicing error%s", e.getMessage());
                extractor.release();
                throw new RuntimeException(e);
            }

            // A negative size from readSampleData marks the end of the selected tracks.
            if (info.size < 0) {
                Timber.d("saw input EOS.");
                sawEOS = true;
                info.size = 0;
            } else {
                fragmentDurationUs = extractor.getSampleTime();
                // For example, a sample at 40,000 µs in a part whose offset is 4,001,000 µs is
                // written at 4,041,000 µs.
                info.presentationTimeUs = timeOffsetUs + extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                String mime =
                        extractor
                                .getTrackFormat(extractor.getSampleTrackIndex())
                                .getString(MediaFormat.KEY_MIME);
                // The track index is found by the sample's mime type, so samples from tracks of
                // the same type go to the same muxer track.
                int index = trackIndexByMime.get(mime);
                Timber.d("Frame PresentationTimeUs:%s", info.presentationTimeUs);
                muxer.writeSampleData(index, sampleBuffer, info);
                extractor.advance();

                double currentDurationUs = info.presentationTimeUs;
                // totalDurationNs is converted back to µs to match the numerator, e.g.
                // 3,000,000 / 6,000,000 × 100 gives 50.
                int progress = (int) ((currentDurationUs / (double) TimeUnit.NANOSECONDS.toMicros(totalDurationNs)) * 100);
                Timber.d("progress: " + progress + " current " + currentDurationUs + " total " + (double) totalDurationNs);
                Bundle progressBundle = new Bundle();
                progressBundle.putInt("key_progress", progress);
                // Code 1 carries the percentage of the total duration reached by this video
                // sample.
                resultReceiver.send(1, progressBundle);

                Timber.d(
                        "Frame PresentationTimeUs:"
                                + info.presentationTimeUs
                                + " Flags:"
                                + info.flags
                                + " TrackIndex:"
                                + index
                                + " Size(KB) "
                                + info.size / 1024);
            }
        }
        Timber.d("Finish slicing " + fragment.getPath() + " video file");

        // The switch to audio throws for a video or audio mime type that the muxer has no track
        // for.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                extractor.unselectTrack(i);
                if (trackIndexByMime.get(mime) == null) {
                    throw new RuntimeException("Unknown for mMuxer track format" + mime);
                }
            }
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                if (trackIndexByMime.get(mime) == null) {
                    throw new RuntimeException("Unknown for mMuxer track format" + mime);
                }
            }
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        sampleBuffer.clear();

        sawEOS = false;
        long audioTimestampUs = -1;
        // Audio times are measured from this first audio sample, so the part's audio starts at
        // timeOffsetUs.
        long baseTimestampUs = extractor.getSampleTime();

        Timber.d("Start slicing " + fragment.getPath() + " audio file");

        while (!sawEOS) {
            bufferInfo.offset = 100;
            bufferInfo.size = extractor.readSampleData(sampleBuffer, 100);
            long diff = extractor.getSampleTime() - baseTimestampUs;

            if (bufferInfo.size < 0) {
                Timber.d("saw input EOS.");
                sawEOS = true;
                bufferInfo.size = 0;
            } else if (diff > fragmentDurationUs) {
                Timber.d("fake input EOS.");
                sawEOS = true;
                bufferInfo.size = 0;
            } else {
                bufferInfo.presentationTimeUs = diff + timeOffsetUs;
                bufferInfo.flags = extractor.getSampleFlags();
                // Keeps audio timestamps strictly increasing within a part. For example, if the
                // previous sample was written at 1,000,000 µs and this one computes to 1,000,000,
                // it is moved to 1,001,000. audioTimestampUs restarts at -1 for each part.
                if (bufferInfo.presentationTimeUs <= audioTimestampUs) {
                    bufferInfo.presentationTimeUs = audioTimestampUs + frameDurationUs;
                    Timber.w("fix timestamp from " + (diff + timeOffsetUs) + " to " + bufferInfo.presentationTimeUs);
                }
                String mime =
                        extractor.getTrackFormat(extractor.getSampleTrackIndex()).getString(MediaFormat.KEY_MIME);

                int index = trackIndexByMime.get(mime);
                muxer.writeSampleData(index, sampleBuffer, bufferInfo);
                extractor.advance();

                audioTimestampUs = bufferInfo.presentationTimeUs;
                Timber.d("Audio frame PresentationTimeUs:"
                        + bufferInfo.presentationTimeUs
                        + " Flags:"
                        + bufferInfo.flags
                        + " TrackIndex:"
                        + index
                        + " Size(KB) "
                        + bufferInfo.size / 1024);
            }
        }
        Timber.d("Finish slicing " + fragment.getPath() + " audio file");

        extractor.release();

        // The video duration, not the audio one, sets where the next part begins.
        return fragmentDurationUs;
    }
}
